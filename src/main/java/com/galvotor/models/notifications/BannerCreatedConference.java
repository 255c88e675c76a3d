package com.galvotor.models.notifications;

import com.galvotor.models.Banner;

/**
 * A banner change caches the conference's banners again.
 */
public class BannerCreatedConference extends Notification {
    @Override
    public void process() throws Exception {
        // Created, updated and deleted banners all run this same sync.
        Banner.sync(getConfig(), getActionTime());
    }
}
