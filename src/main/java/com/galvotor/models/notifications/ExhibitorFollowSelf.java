package com.galvotor.models.notifications;

import com.galvotor.models.Exhibitor;

/**
 * A change of the exhibitors the user follows pulls them again.
 */
public class ExhibitorFollowSelf extends Notification {
    @Override
    public void process() throws Exception {
        // Following and removing both run this same followed-exhibitors sync.
        Exhibitor.syncMyExhibitors(getConfig(), getActionTime());
    }
}
