/*
 * Processing calls Poster.syncMyPosters with the config and action time, exactly as PosterAddSelf
 * does.
 */
package com.galvotor.models.notifications;

import com.galvotor.models.Poster;

public class PosterRemoveSelf extends Notification {
    @Override
    public void process() throws Exception {
        Poster.syncMyPosters(getConfig(), getActionTime());
    }
}
