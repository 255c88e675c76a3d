/*
 * Lists poster sessions from the conference provider, tracked under the poster event path,
 * skipping the base class's current-day check and with refresh turned off.
 */
package com.galvotor.fragments;

import android.net.Uri;

import com.galvotor.contentproviders.ConferenceProvider;

public class PosterEventListFragment extends BaseEventListFragment {

	@Override
	public Uri getBaseUri() {
		return ConferenceProvider.POSTER_SESSIONS_URI;
	}

	@Override
	public String getScreenName() {
		return "/event/poster/";
	}

	@Override
	public boolean ignoreCurrentDayCheck() {
		return true;
	}

	@Override
	public boolean isRefreshable() {
		return false;
	}

}
