/*
 * Pulls messages changed since the last recorded update time, then runs the missing-users job.
 * Both share one try block, so if the message download throws, the user job does not run.
 */
package com.galvotor.asynctasks;

import com.galvotor.config.Config;
import com.galvotor.jobs.SyncJob;
import com.galvotor.jobs.SyncMessagesJob;
import com.galvotor.jobs.SyncMissingUsersJob;
import com.galvotor.models.ZSyncResult;

public class SyncMessagesTask extends DataSyncTask {
    public SyncMessagesTask(Config config) {
        super(config);
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        try {
            String lastUpdatedAt = ZSyncResult.getLastUpdatedRecordTime(getConfig(),
                    SyncMessagesJob.class);

            // The loop makes a single pass, fetching page 1 only.
            for (int i = 1; i <= 1; i++) {
                SyncJob job = new SyncMessagesJob(getConfig(), i, lastUpdatedAt);
                job.execute();

                if (job.getDownloadCount() <= 0) {
                    break;
                }
            }

            // Runs after the message download, so it sees the messages just stored.
            SyncJob job = new SyncMissingUsersJob(getConfig());
            job.execute();
        } catch (Exception e) {
        }

        return null;
    }
}
