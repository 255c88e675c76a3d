package com.galvotor.models.notifications;

import com.galvotor.models.User;

/**
 * A change of the user's contacts pulls them again.
 */
public class ContactRemoveSelf extends Notification {
    @Override
    public void process() throws Exception {
        // A removal syncs the contacts again instead of deleting by id.
        User.syncMyContacts(getConfig(), getActionTime());
    }
}
