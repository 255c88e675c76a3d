/*
 * Processing calls User.syncMainUser with this notification's config and its action time.
 */
package com.galvotor.models.notifications;

import com.galvotor.models.User;

public class ProfileUpdatedSelf extends Notification {
    @Override
    public void process() throws Exception {
        User.syncMainUser(getConfig(), getActionTime());
    }
}
