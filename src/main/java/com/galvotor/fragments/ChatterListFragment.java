/*
 * A check-in list over the chatter URI, reported as "/check_in/chatter". It calls onRefresh as
 * soon as the activity is created.
 */
package com.galvotor.fragments;

import android.net.Uri;
import android.os.Bundle;

import com.galvotor.contentproviders.ConferenceProvider;

public class ChatterListFragment extends BaseCheckInListFragment {
	
	/*
	 * Lifecycle
	 */

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		onRefresh();
	}

	/*
	 * BaseCheckInListFragment methods
	 */
	
	@Override
	public Uri getBaseUri() {
		return ConferenceProvider.CHATTER_URI;
	}

	@Override
	public String getScreenName() {
		return "/check_in/chatter";
	}	
}
