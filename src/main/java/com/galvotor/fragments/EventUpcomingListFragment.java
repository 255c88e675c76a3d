/*
 * Session list that only swaps its data source to the upcoming-sessions URI.
 */
package com.galvotor.fragments;

import android.net.Uri;

import com.galvotor.contentproviders.ConferenceProvider;

public class EventUpcomingListFragment extends SessionListFragment {

    @Override
    public Uri getBaseUri() {
        return ConferenceProvider.UPCOMING_SESSIONS_URI;
    }

}
