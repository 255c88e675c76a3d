/*
 * Downloads the network contacts of a signed-in user. Anonymous users are skipped, and exceptions
 * are swallowed.
 */
package com.galvotor.asynctasks;

import com.galvotor.config.Config;
import com.galvotor.jobs.SyncMyContactsFromNetworkJob;

public class SyncMyContactsTask extends DataSyncTask {
    public SyncMyContactsTask(Config config) {
        super(config);
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        try {
            // download the user's network contacts to the local device
            if (!getConfig().isAnonymousUser()) {
                SyncMyContactsFromNetworkJob job = new SyncMyContactsFromNetworkJob(getConfig());
                job.execute();
            }
        } catch (Exception e) {
        }

        return null;
    }
}
