/*
 * Processing calls Poster.sync with the config and action time, as PosterCreatedConference does.
 */
package com.galvotor.models.notifications;

import com.galvotor.models.Poster;

public class PosterUpdatedConference extends Notification {
    @Override
    public void process() throws Exception {
        Poster.sync(getConfig(), getActionTime());
    }
}
