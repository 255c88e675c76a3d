/*
 * Inflates a layout whose root is an ImageView and fills it with the bitmap MyQRCode builds from
 * the current config.
 */
package com.galvotor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galvotor.R;
import com.galvotor.util.MyQRCode;

/**
 * The user's badge code, for others to scan.
 */
public class MyQRCodeFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container; the fragment manager adds the returned view itself.
        ImageView qrcodeView = (ImageView) inflater.inflate(R.layout.fragment_my_qr_code_dialog, container, false);
        qrcodeView.setImageBitmap(MyQRCode.getBitmap(getConfig()));
        return qrcodeView;
    }
}
