/*
 * Same meeting list and refresh, but reads from the upcoming-meetings URI.
 */
package com.galvotor.fragments;

import android.net.Uri;

import com.galvotor.contentproviders.ConferenceProvider;

public class MeetingUpcomingListFragment extends MeetingListFragment {

    @Override
    public Uri getBaseUri() {
        return ConferenceProvider.UPCOMING_MEETINGS_URI;
    }
}
