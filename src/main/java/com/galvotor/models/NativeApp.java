/*
 * Marks the app state invalid when the conference looked up from the app id differs from the
 * conference id in Config. A null lookup changes nothing.
 */
package com.galvotor.models;

import android.content.Context;

import com.galvotor.api.dto.ConferenceDTO;
import com.galvotor.config.Config;

public class NativeApp {
    public static void sync(Config config) {
        Context context = config.getContext();
        ConferenceDTO mConference = Conference.getConferenceFromAppId(null, context);
        if (mConference != null && mConference.id != config.getNativeAppConferenceId()) {
            config.setAppStateInvalid(true);
        }
    }
}
