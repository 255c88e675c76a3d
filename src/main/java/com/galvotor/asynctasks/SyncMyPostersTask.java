/*
 * Downloads the user's poster list once. Exceptions are swallowed, and there is no anonymous-user
 * check.
 */
package com.galvotor.asynctasks;

import com.galvotor.config.Config;
import com.galvotor.jobs.SyncMyPostersFromNetworkJob;

public class SyncMyPostersTask extends DataSyncTask {
    public SyncMyPostersTask(Config config) {
        super(config);
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        try {
            SyncMyPostersFromNetworkJob job = new SyncMyPostersFromNetworkJob(getConfig());
            job.execute();
        } catch (Exception e) {}
        return null;
    }
}
