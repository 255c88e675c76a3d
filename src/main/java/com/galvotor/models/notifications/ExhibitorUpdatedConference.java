package com.galvotor.models.notifications;

import com.galvotor.models.Exhibitor;

/**
 * A created or updated exhibitor is pulled with the exhibitors from the action time.
 */
public class ExhibitorUpdatedConference extends Notification {
    @Override
    public void process() throws Exception {
        // Sync failures are thrown on to whoever processes the notification.
        Exhibitor.sync(getConfig(), getActionTime());
    }
}
