package com.galvotor.models.notifications;

import com.galvotor.models.ZMenuItem;

/**
 * A menu change pulls the whole menu again.
 */
public class MenuItemCreatedConference extends Notification {
    /**
     * Created, updated and deleted items all take this same sync call.
     */
    @Override
    public void process() throws Exception {
        ZMenuItem.sync(getConfig(), getActionTime());
    }
}
