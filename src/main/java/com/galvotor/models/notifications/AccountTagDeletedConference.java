package com.galvotor.models.notifications;

import com.galvotor.models.ConferenceTag;

/**
 * An account tag change pulls the conference's account tags from the action time.
 */
public class AccountTagDeletedConference extends Notification {
    @Override
    public void process() throws Exception {
        // A deletion syncs as well, instead of removing by target ids.
        ConferenceTag.sync(getConfig(), getActionTime());
    }
}
