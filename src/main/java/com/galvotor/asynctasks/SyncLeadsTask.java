/*
 * Runs three jobs in a fixed order: the leads download, then the missing-users job, then the
 * comments job. All three share one try block, so a failure in any of them skips the ones after
 * it.
 */
package com.galvotor.asynctasks;

import com.galvotor.config.Config;
import com.galvotor.jobs.SyncCommentsJob;
import com.galvotor.jobs.SyncJob;
import com.galvotor.jobs.SyncLeadsFromNetworkJob;
import com.galvotor.jobs.SyncMissingUsersJob;

public class SyncLeadsTask extends DataSyncTask {
    public SyncLeadsTask(Config config) {
        super(config);
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        try {
            SyncJob leadsJob = new SyncLeadsFromNetworkJob(getConfig());
            leadsJob.execute();

            // Placed after the leads download so that it runs on the leads just stored.
            SyncJob missingUsers = new SyncMissingUsersJob(getConfig());
            missingUsers.execute();

            // This comments job is built from the config alone, unlike the paged comment sync,
            // which takes a page number and a timestamp.
            SyncJob comments = new SyncCommentsJob(getConfig());
            comments.execute();
        } catch (Exception e) {
        }

        return null;
    }
}
