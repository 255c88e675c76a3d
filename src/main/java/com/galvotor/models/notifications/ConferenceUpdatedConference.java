package com.galvotor.models.notifications;

import com.galvotor.models.Conference;

/**
 * A conference change pulls the current conference.
 */
public class ConferenceUpdatedConference extends Notification {
    @Override
    public void process() throws Exception {
        // Only the current conference is synced, with the action time passed along.
        Conference.syncCurrentConference(getConfig(), getActionTime());
    }
}
