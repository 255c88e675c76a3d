package com.galvotor.models.notifications;

import com.galvotor.models.Map;

/**
 * Handles a map deletion by removing the local maps whose ids the notification names.
 */
public class MapDeletedConference extends Notification {
    @Override
    public void process() throws Exception {
        // Only the named maps are removed; nothing is synced here.
        Map.delete(getConfig(), getTargetIds());
    }
}
