/*
 * Lists a speaker's events from the speaker events URI under the event screen path, skipping the
 * base class's current-day check and with refresh turned off.
 */
package com.galvotor.fragments;

import android.net.Uri;

import com.galvotor.contentproviders.ConferenceProvider;

public class SpeakerEventListFragment extends BaseEventListFragment {

    @Override
    public Uri getBaseUri() {
        Uri baseUri = ConferenceProvider.SPEAKER_EVENTS_URI;
        return baseUri;
    }

    @Override
    public String getScreenName() {
        return "/event";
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
