/*
 * Pulls comments changed since the last recorded update time, in up to five pages. It stops at the
 * first page that downloads nothing, and an exception ends the sync with nothing reported.
 */
package com.galvotor.asynctasks;

import com.galvotor.config.Config;
import com.galvotor.jobs.SyncCommentsJob;
import com.galvotor.jobs.SyncJob;
import com.galvotor.models.ZSyncResult;

public class SyncCommentsTask extends DataSyncTask {
    public SyncCommentsTask(Config config) {
        super(config);
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        try {
            // The timestamp is read once, before the loop, so every page asks for the same window
            // even while new records are being stored.
            String lastUpdatedAt = ZSyncResult.getLastUpdatedRecordTime(getConfig(),
                    SyncCommentsJob.class);
            for (int i = 1; i <= 5; i++) {
                SyncJob job = new SyncCommentsJob(getConfig(), i, lastUpdatedAt);
                job.execute();

                // A count of zero or less means the previous page was the last one; with five full
                // pages the loop ends after page 5.
                if (job.getDownloadCount() <= 0) {
                    break;
                }
            }
        } catch (Exception e) {
        }

        return null;
    }
}
