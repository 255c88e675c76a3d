/*
 * Reads the entry's fields from the activity's fragment arguments, joins them into one HTML page
 * (title as a heading, then the date, then the content) and loads it into a new WebView that
 * becomes the fragment's whole view.
 */
package com.galvotor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * One news entry (the feed_entry_* arguments): its title, date and content, in the feed's
 * stylesheet.
 */
public class FeedEntryFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getBaseActivity().getFragmentArgs();
        String stylesheet = args.getString("feed_entry_stylesheet");
        // Without a stylesheet the head stays empty instead of holding an empty style block.
        String html = "<html><head>" + (stylesheet == null ? "" : "<style>" + stylesheet + "</style>")
                + "</head><body><h2>" + args.getString("feed_entry_title") + "</h2><p>"
                + args.getString("feed_entry_published") + "</p>" + args.getString("feed_entry_content")
                + "</body></html>";
        WebView webView = new WebView(getActivity());
        // The entry's URI serves as base URL, so relative links and images in the content resolve
        // against it.
        webView.loadDataWithBaseURL(args.getString("feed_entry_uri"), html, "text/html", "UTF-8", null);
        return webView;
    }
}
