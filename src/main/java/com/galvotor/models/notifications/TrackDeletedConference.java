/*
 * Processing passes this notification's config and target ids to Track.delete; exceptions
 * propagate.
 */
package com.galvotor.models.notifications;

import com.galvotor.models.Track;

public class TrackDeletedConference extends Notification {
    @Override
    public void process() throws Exception {
        Track.delete(getConfig(), getTargetIds());
    }
}
