/*
 * Processing calls Poster.sync with the config and action time, as PosterUpdatedConference does.
 */
package com.galvotor.models.notifications;

import com.galvotor.models.Poster;

public class PosterCreatedConference extends Notification {
    @Override
    public void process() throws Exception {
        Poster.sync(getConfig(), getActionTime());
    }
}
