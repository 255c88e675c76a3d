package com.galvotor.models.notifications;

import com.galvotor.models.Event;

/**
 * Handles a event deletion by removing the local events whose ids the notification names.
 */
public class EventDeletedConference extends Notification {
    @Override
    public void process() throws Exception {
        // Only the named events are removed; nothing is synced here.
        Event.delete(getConfig(), getTargetIds());
    }
}
