/*
 * Same behaviour as MyScheduleListFragment, but lists sessions from the provider's my-sessions
 * URI.
 */
package com.galvotor.fragments;

import android.net.Uri;

import com.galvotor.contentproviders.ConferenceProvider;

public class MyEventListFragment extends MyScheduleListFragment {

    @Override
    public Uri getBaseUri() {
        return ConferenceProvider.MY_SESSIONS_URI;
    }
	
	@Override
	public String getScreenName() {
		return "/event/rsvp";
	}
}
