/*
 * Pulls notes changed since the last recorded update time. Exceptions are swallowed.
 */
package com.galvotor.asynctasks;

import com.galvotor.config.Config;
import com.galvotor.jobs.SyncJob;
import com.galvotor.jobs.SyncNotesJob;
import com.galvotor.models.ZSyncResult;

public class SyncNotesTask extends DataSyncTask {
    public SyncNotesTask(Config config) {
        super(config);
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        try {
            String lastUpdatedAt = ZSyncResult.getLastUpdatedRecordTime(getConfig(),
                    SyncNotesJob.class);
            // The loop makes a single pass, fetching page 1 only.
            for (int i = 1; i <= 1; i++) {
                SyncJob job = new SyncNotesJob(getConfig(), i, lastUpdatedAt);
                job.execute();

                if (job.getDownloadCount() <= 0) {
                    break;
                }
            }
        } catch (Exception e) {
        }

        return null;
    }
}
