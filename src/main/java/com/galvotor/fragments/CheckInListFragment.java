/*
 * A check-in list backed by the check-ins URI and reported as "/check_in/check_in". All other
 * behaviour comes from BaseCheckInListFragment.
 */
package com.galvotor.fragments;

import android.net.Uri;

import com.galvotor.contentproviders.ConferenceProvider;

public class CheckInListFragment extends BaseCheckInListFragment {

	/*
	 * BaseCheckInListFragment methods
	 */
	
	@Override
	public Uri getBaseUri() {
		return ConferenceProvider.CHECK_INS_URI;
	}

	@Override
	public String getScreenName() {
		return "/check_in/check_in";
	}	
}
