/*
 * Processing passes this notification's config and target ids to User.delete.
 */
package com.galvotor.models.notifications;

import com.galvotor.models.User;

public class UserDeletedConference extends Notification {
    @Override
    public void process() throws Exception {
        User.delete(getConfig(), getTargetIds());
    }
}
