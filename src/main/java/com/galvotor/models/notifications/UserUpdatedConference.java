/*
 * Processing calls User.sync with this notification's config and action time.
 */
package com.galvotor.models.notifications;

import com.galvotor.models.User;

public class UserUpdatedConference extends Notification {
    @Override
    public void process() throws Exception {
        User.sync(getConfig(), getActionTime());
    }
}
