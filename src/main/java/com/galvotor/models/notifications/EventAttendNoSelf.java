package com.galvotor.models.notifications;

import com.galvotor.models.Event;

/**
 * A change of the user's schedule pulls the schedule again.
 */
public class EventAttendNoSelf extends Notification {
    @Override
    public void process() throws Exception {
        // Both answers, attending or not, run this same schedule sync.
        Event.syncMySchedule(getConfig(), getActionTime());
    }
}
