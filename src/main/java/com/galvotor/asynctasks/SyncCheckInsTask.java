/*
 * Downloads page 1 of check-ins and then runs the missing-users job. Both are in one try block, so
 * the second runs only if the first does not throw.
 */
package com.galvotor.asynctasks;

import com.galvotor.config.Config;
import com.galvotor.jobs.SyncCheckInsFromNetworkJob;
import com.galvotor.jobs.SyncJob;
import com.galvotor.jobs.SyncMissingUsersJob;

public class SyncCheckInsTask extends DataSyncTask {
    public SyncCheckInsTask(Config config) {
        super(config);
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        try {
            // The loop makes a single pass, requesting page 1 only.
            for (int i = 1; i <= 1; i++) {
                SyncJob job = new SyncCheckInsFromNetworkJob(getConfig(), i);
                job.execute();
            }
            // Runs after the check-in download, so it sees whatever that job stored.
            SyncJob job = new SyncMissingUsersJob(getConfig());
            job.execute();
        } catch (Exception e) {}

        return null;
    }
}
