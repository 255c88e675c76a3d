package com.galvotor.models.notifications;

import com.galvotor.models.Feature;

/**
 * A created or updated feature is pulled with the features from the action time.
 */
public class FeatureCreatedConference extends Notification {
    @Override
    public void process() throws Exception {
        // Created and updated features run the same sync; deletions go by id.
        Feature.sync(getConfig(), getActionTime());
    }
}
