/*
 * Pulls events changed since the last recorded update time, in up to five pages, stopping at the
 * first page that downloads nothing. An exception stops the sync with nothing reported.
 */
package com.galvotor.asynctasks;

import com.galvotor.config.Config;
import com.galvotor.jobs.SyncEventsJob;
import com.galvotor.jobs.SyncJob;
import com.galvotor.models.ZSyncResult;

public class SyncEventsTask extends DataSyncTask {
    public SyncEventsTask(Config config) {
        super(config);
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        try {
            // Read once, so all pages share the same lower bound on update time.
            String lastUpdatedAt = ZSyncResult.getLastUpdatedRecordTime(getConfig(),
                    SyncEventsJob.class);
            for (int i = 1; i <= 5; i++) {
                SyncJob job = new SyncEventsJob(getConfig(), i, lastUpdatedAt);
                job.execute();

                // Stops at an empty page: if page 1 returns records and page 2 returns none, only
                // two requests are made.
                if (job.getDownloadCount() <= 0) {
                    break;
                }
            }
        } catch (Exception e) {
        }

        return null;
    }
}
