/*
 * Lists sent messages from the conference provider's sent URI, with its own action type and screen
 * path.
 */
package com.galvotor.fragments;

import android.net.Uri;

import com.galvotor.contentproviders.ConferenceProvider;

public class SentMessageListFragment extends BaseMessageListFragment {

	@Override
	public Uri getBaseUri() {
		return ConferenceProvider.SENT_URI;
	}

	@Override
	public String getActionType() {
		return "MESSAGES_SENT_VIEW";
	}

    @Override
    public String getScreenName() {
        return "/message/sent";
    }
}
