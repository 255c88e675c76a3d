/*
 * Poster list whose data comes from the event-posters URI. It reports the screen name /poster and
 * returns false from isRefreshable.
 */
package com.galvotor.fragments;

import android.net.Uri;

import com.galvotor.contentproviders.ConferenceProvider;

public class EventPosterListFragment extends BasePosterListFragment {

    @Override
    public Uri getBaseUri() {
        return ConferenceProvider.EVENT_POSTERS_URI;
    }

    @Override
    public String getScreenName() {
        return "/poster";
    }

    @Override
    public boolean isRefreshable() {
        return false;
    }

}
