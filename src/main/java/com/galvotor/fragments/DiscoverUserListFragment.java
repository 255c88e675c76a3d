/*
 * User list variant that reads from the discover-users URI. It reports a fixed tag-match screen
 * name and is not refreshable.
 */
package com.galvotor.fragments;

import android.net.Uri;

import com.galvotor.contentproviders.ConferenceProvider;

public class DiscoverUserListFragment extends BaseUserListFragment {

    @Override
    public Uri getBaseUri() {
        return ConferenceProvider.DISCOVER_USERS_URI;
    }

    @Override
    public boolean isRefreshable() {
        return false;
    }

    @Override
    public String getScreenName() {
        return "/tag/match?item_key_id=1";
    }

}
