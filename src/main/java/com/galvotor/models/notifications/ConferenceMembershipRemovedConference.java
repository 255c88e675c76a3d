package com.galvotor.models.notifications;

import com.galvotor.models.User;

/**
 * A member who left the conference is removed locally by the target ids.
 */
public class ConferenceMembershipRemovedConference extends Notification {
    @Override
    public void process() throws Exception {
        // Only the departed members are removed; nothing is synced here.
        User.delete(getConfig(), getTargetIds());
    }
}
