/*
 * For a signed-in user, downloads that user's notifications, creates or updates them locally, and
 * records how many arrived and the current time. For an anonymous user the job does nothing.
 */
package com.galvotor.jobs;

import com.galvotor.api.dto.NotificationDTO;
import com.galvotor.api.services.NotificationService;
import com.galvotor.config.Config;
import com.galvotor.models.notifications.Notification;
import com.galvotor.util.DateUtils;

import java.util.List;

public class SyncMyNotificationsJob extends SyncJob {
    public SyncMyNotificationsJob(Config config) {
        super(config);
    }

    @Override
    public void sync() throws Exception {
        // When the user is anonymous there is no network call and no storage, and neither the
        // download count nor the time is set on the sync result.
        if (!getConfig().isAnonymousUser()) {
            NotificationService notificationService = getClient().getNotificationService();
            List<NotificationDTO> dtos = notificationService.mine();

            Notification.createOrUpdate(getConfig(), dtos);

            mSyncResult.setDownloadCount(dtos.size());
            mSyncResult.setLastUpdatedRecordTime(DateUtils.getCurrentTime());
        }
    }
}
