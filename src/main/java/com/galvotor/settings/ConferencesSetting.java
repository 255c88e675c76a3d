package com.galvotor.settings;

import android.content.Intent;

import com.galvotor.activities.ConferenceListActivity;

/**
 * Lets the user of a series app switch to another conference.
 */
public class ConferencesSetting extends Setting {

    @Override
    public void launch() {
        // Started through the fragment, which must be set and attached.
        getFragment().startActivity(new Intent(getActivity(), ConferenceListActivity.class));
    }
}
