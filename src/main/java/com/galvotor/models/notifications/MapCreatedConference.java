package com.galvotor.models.notifications;

import com.galvotor.models.Map;

/**
 * A created or updated map is pulled with the maps from the action time.
 */
public class MapCreatedConference extends Notification {
    @Override
    public void process() throws Exception {
        // Created and updated maps run the same sync; deletions go by id.
        Map.sync(getConfig(), getActionTime());
    }
}
