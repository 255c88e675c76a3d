/*
 * Exhibitor list variant that keeps ExhibitorListFragment's behaviour but reads the discover
 * exhibitors URI, turns off refresh and reports a fixed tag-match screen name.
 */
package com.galvotor.fragments;

import android.net.Uri;

import com.galvotor.contentproviders.ConferenceProvider;

public class DiscoverExhibitorListFragment extends ExhibitorListFragment {

    @Override
    public Uri getBaseUri() {
        return ConferenceProvider.DISCOVER_EXHIBITORS_URI;
    }

    @Override
    public String getScreenName() {
        return "/tag/match?item_key_id=11";
    }

    @Override
    public boolean isRefreshable() {
        return false;
    }
}
