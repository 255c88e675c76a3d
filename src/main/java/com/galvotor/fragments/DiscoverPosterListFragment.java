/*
 * Poster list subclass that points at the discover-posters URI, reports a fixed tag-match screen
 * name, and returns false from isRefreshable.
 */
package com.galvotor.fragments;

import android.net.Uri;

import com.galvotor.contentproviders.ConferenceProvider;

public class DiscoverPosterListFragment extends BasePosterListFragment {

    @Override
    public Uri getBaseUri() {
        return ConferenceProvider.DISCOVER_POSTERS_URI;
    }

    @Override
    public String getScreenName() {
        return "/tag/match?item_key_id=17";
    }

    @Override
    public boolean isRefreshable() {
        return false;
    }

}
