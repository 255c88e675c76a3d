package com.galvotor.models.notifications;

import com.galvotor.models.Meeting;

/**
 * A meeting change pulls the meetings from the action time.
 */
public class MeetingAssignMember extends Notification {
    /**
     * The target ids go unused here; only the action time bounds the sync.
     */
    @Override
    public void process() throws Exception {
        Meeting.sync(getConfig(), getActionTime());
    }
}
