/*
 * Pulls meetings changed since the last recorded update time, in up to five pages, stopping at the
 * first page that downloads nothing. An exception stops the sync with nothing reported.
 */
package com.galvotor.asynctasks;

import com.galvotor.config.Config;
import com.galvotor.jobs.SyncJob;
import com.galvotor.jobs.SyncMeetingsJob;
import com.galvotor.models.ZSyncResult;

public class SyncMeetingsTask extends DataSyncTask {
    public SyncMeetingsTask(Config config) {
        super(config);
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        try {
            // Read once, so every page queries the same time window.
            String lastUpdatedAt = ZSyncResult.getLastUpdatedRecordTime(getConfig(),
                    SyncMeetingsJob.class);
            for (int i = 1; i <= 5; i++) {
                SyncJob job = new SyncMeetingsJob(getConfig(), i, lastUpdatedAt);
                job.execute();

                // With five full pages the loop ends after page 5, even if more remain.
                if (job.getDownloadCount() <= 0) {
                    break;
                }
            }
        } catch (Exception e) {
        }

        return null;
    }
}
