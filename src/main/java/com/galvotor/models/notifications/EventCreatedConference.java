package com.galvotor.models.notifications;

import com.galvotor.models.Event;

/**
 * A created or updated event is pulled with the events from the action time.
 */
public class EventCreatedConference extends Notification {
    @Override
    public void process() throws Exception {
        // Created and updated events run the same sync; deletions go by id.
        Event.sync(getConfig(), getActionTime());
    }
}
