package com.galvotor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The screen of a menu item whose action type the app has no screen for: it shows the item's
 * label.
 */
public class TestFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The whole screen is one bare TextView, so no layout is inflated and the container is not
        // used.
        TextView textView = new TextView(getActivity());
        // Without arguments the text stays empty instead of failing.
        if (getArguments() != null) {
            textView.setText(getArguments().getString("TestFragment:Content"));
        }
        return textView;
    }
}
