/*
 * Lists speakers from the conference provider's speakers URI, tracked as the speaker screen, with
 * refresh turned off.
 */
package com.galvotor.fragments;

import android.net.Uri;

import com.galvotor.contentproviders.ConferenceProvider;

public class SpeakerListFragment extends BaseUserListFragment {

    @Override
    public Uri getBaseUri() {
        return ConferenceProvider.SPEAKERS_URI;
    }

    @Override
    public String getScreenName() {
        return "/speaker";
    }

    @Override
    public boolean isRefreshable() {
        return false;
    }

}
