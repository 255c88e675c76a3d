/*
 * Sponsor list variant bound to the discover-sponsors URI. It reports a fixed tag-match screen
 * name and switches refresh off by returning false.
 */
package com.galvotor.fragments;

import android.net.Uri;

import com.galvotor.contentproviders.ConferenceProvider;

public class DiscoverSponsorListFragment extends BaseSponsorListFragment {

    @Override
    public Uri getBaseUri() {
        return ConferenceProvider.DISCOVER_SPONSORS_URI;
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
