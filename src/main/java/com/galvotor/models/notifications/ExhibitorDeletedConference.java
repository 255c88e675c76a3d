package com.galvotor.models.notifications;

import com.galvotor.models.Exhibitor;

/**
 * Handles a exhibitor deletion by removing the local exhibitors whose ids the notification names.
 */
public class ExhibitorDeletedConference extends Notification {
    @Override
    public void process() throws Exception {
        // Only the named exhibitors are removed; nothing is synced here.
        Exhibitor.delete(getConfig(), getTargetIds());
    }
}
