package com.galvotor.models.notifications;

import com.galvotor.models.NativeApp;

/**
 * A change of the native app checks whether the app still belongs to the stored conference.
 */
public class NativeAppDeletedConference extends Notification {
    /**
     * Neither action time nor target ids are passed; every change rechecks alike.
     */
    @Override
    public void process() throws Exception {
        NativeApp.sync(getConfig());
    }
}
