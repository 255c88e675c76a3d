/*
 * An event list over the child-sessions URI. It reports itself as not refreshable, uses the screen
 * name "/event" and returns true from ignoreCurrentDayCheck.
 */
package com.galvotor.fragments;

import android.net.Uri;

import com.galvotor.contentproviders.ConferenceProvider;

public class ChildEventListFragment extends BaseEventListFragment {

    @Override
    public Uri getBaseUri() {
        return ConferenceProvider.CHILD_SESSIONS_URI;
    }

    @Override
    public boolean isRefreshable() {
        return false;
    }

    @Override
    public String getScreenName() {
        return "/event";
    }

    @Override
    public boolean ignoreCurrentDayCheck() {
        return true;
    }
}
