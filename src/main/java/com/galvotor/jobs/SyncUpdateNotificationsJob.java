/*
 * Asks the notification service for its updates, passes them to Notification.createOrUpdate, and
 * records the count and the current time. Unlike SyncMyNotificationsJob, it has no anonymous-user
 * check, so it runs whatever the config.
 */
package com.galvotor.jobs;

import com.galvotor.api.dto.NotificationDTO;
import com.galvotor.api.services.NotificationService;
import com.galvotor.config.Config;
import com.galvotor.models.notifications.Notification;
import com.galvotor.util.DateUtils;

import java.util.List;

/**
 * A job that downloads notification updates from the server and stores them locally.
 */
public class SyncUpdateNotificationsJob extends SyncJob {
    public SyncUpdateNotificationsJob(Config config) {
        super(config);
    }

    @Override
    public void sync() throws Exception {
        NotificationService notificationService = getClient().getNotificationService();
        List<NotificationDTO> dtos = notificationService.updates();

        Notification.createOrUpdate(getConfig(), dtos);
        mSyncResult.setDownloadCount(dtos.size());
        // The time comes from the local clock rather than from the notifications, and it is set
        // even when no updates arrive.
        mSyncResult.setLastUpdatedRecordTime(DateUtils.getCurrentTime());
    }
}
