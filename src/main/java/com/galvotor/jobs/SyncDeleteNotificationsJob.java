/*
 * Fetches the list of deleted notifications and passes it through Notification.createOrUpdate, the
 * same path used for stored records. It records the count and uses the current device time as the
 * last-updated time, not a time taken from any record.
 */
package com.galvotor.jobs;

import com.galvotor.api.dto.NotificationDTO;
import com.galvotor.api.services.NotificationService;
import com.galvotor.config.Config;
import com.galvotor.models.notifications.Notification;
import com.galvotor.util.DateUtils;

import java.util.List;

/**
 * Async task for syncing information from the server to the local SQLite db.
 */
public class SyncDeleteNotificationsJob extends SyncJob {

    public SyncDeleteNotificationsJob(Config config) {
        super(config);
    }

    @Override
    public void sync() throws Exception {
        NotificationService service = getClient().getNotificationService();
        List<NotificationDTO> deletes = service.deletes();
        Notification.createOrUpdate(getConfig(), deletes);
        mSyncResult.setDownloadCount(deletes.size());
        mSyncResult.setLastUpdatedRecordTime(DateUtils.getCurrentTime());
    }
}
