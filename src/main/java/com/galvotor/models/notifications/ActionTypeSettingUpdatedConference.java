package com.galvotor.models.notifications;

import com.galvotor.models.actions.Action;

/**
 * An action type setting change pulls the disabled action types again.
 */
public class ActionTypeSettingUpdatedConference extends Notification {
    @Override
    public void process() throws Exception {
        // Sync failures are thrown on to whoever processes the notification.
        Action.sync(getConfig(), getActionTime());
    }
}
