package com.galvotor.models.notifications;

import com.galvotor.models.User;

/**
 * A new member of the conference is pulled with the users from the action time.
 */
public class ConferenceMembershipCreatedConference extends Notification {
    @Override
    public void process() throws Exception {
        // Syncs all users from the action time, not just the new member.
        User.sync(getConfig(), getActionTime());
    }
}
