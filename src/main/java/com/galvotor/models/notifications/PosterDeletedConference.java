/*
 * Processing passes this notification's config and target ids to Poster.delete; exceptions
 * propagate.
 */
package com.galvotor.models.notifications;

import com.galvotor.models.Poster;

public class PosterDeletedConference extends Notification {
    @Override
    public void process() throws Exception {
        Poster.delete(getConfig(), getTargetIds());
    }
}
