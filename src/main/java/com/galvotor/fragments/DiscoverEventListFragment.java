/*
 * Event list variant that reads sessions from the provider's discover sessions URI, turns off
 * refresh and reports a fixed tag-match screen name.
 */
package com.galvotor.fragments;

import android.net.Uri;

import com.galvotor.contentproviders.ConferenceProvider;

public class DiscoverEventListFragment extends BaseEventListFragment {

    @Override
    public Uri getBaseUri() {
        return ConferenceProvider.DISCOVER_SESSIONS_URI;
    }

    @Override
    public boolean isRefreshable() {
        return false;
    }

    @Override
    public String getScreenName() {
        return "/tag/match?item_key_id=9";
    }
}
