package com.galvotor.models.notifications;

import com.galvotor.models.CheckIn;

/**
 * Handles a check-in deletion by removing the local check-ins whose ids the notification names.
 */
public class CheckInDeletedConference extends Notification {
    @Override
    public void process() throws Exception {
        // Only the named check-ins are removed; nothing is synced here.
        CheckIn.delete(getConfig(), getTargetIds());
    }
}
