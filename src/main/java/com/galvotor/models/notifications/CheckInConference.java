package com.galvotor.models.notifications;

import com.galvotor.models.CheckIn;

/**
 * A new check-in pulls the chatter from the action time.
 */
public class CheckInConference extends Notification {
    @Override
    public void process() throws Exception {
        // New check-ins are synced here, while deleted ones are removed by id.
        CheckIn.sync(getConfig(), getActionTime());
    }
}
