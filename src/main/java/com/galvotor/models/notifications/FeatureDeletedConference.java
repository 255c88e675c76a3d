package com.galvotor.models.notifications;

import com.galvotor.models.Feature;

/**
 * Handles a feature deletion by removing the local features whose ids the notification names.
 */
public class FeatureDeletedConference extends Notification {
    @Override
    public void process() throws Exception {
        // Only the named features are removed; nothing is synced here.
        Feature.delete(getConfig(), getTargetIds());
    }
}
