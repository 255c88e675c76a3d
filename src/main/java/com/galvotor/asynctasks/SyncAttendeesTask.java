/*
 * Refreshes attendee data. For a signed-in user it first downloads their contacts. It then pulls
 * user records changed since the last recorded update time, one page at a time. An exception ends
 * all remaining steps with nothing reported.
 */
package com.galvotor.asynctasks;

import com.galvotor.config.Config;
import com.galvotor.jobs.SyncJob;
import com.galvotor.jobs.SyncMyContactsFromNetworkJob;
import com.galvotor.jobs.SyncUsersJob;
import com.galvotor.models.ZSyncResult;

public class SyncAttendeesTask extends DataSyncTask {
    public SyncAttendeesTask(Config config) {
        super(config);
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        try {
            if (!getConfig().isAnonymousUser()) {
                SyncMyContactsFromNetworkJob myContactsJob = new SyncMyContactsFromNetworkJob(getConfig());
                myContactsJob.execute();
            }

            String lastUpdatedAt = ZSyncResult.getLastUpdatedRecordTime(getConfig(),
                    SyncUsersJob.class);
            // Requests at most five pages, all with the same timestamp. It stops at the first
            // empty page: if pages 1 and 2 return records and page 3 returns none, page 4 is never
            // asked for.
            for (int i = 1; i <= 5; i++) {
                SyncJob job = new SyncUsersJob(getConfig(), i, lastUpdatedAt);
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
