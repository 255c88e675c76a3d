/*
 * Downloads the user's exhibitor list. Exceptions are swallowed.
 */
package com.galvotor.asynctasks;

import com.galvotor.config.Config;
import com.galvotor.jobs.SyncMyExhibitorsFromNetworkJob;

public class SyncMyExhibitorsTask extends DataSyncTask {
    public SyncMyExhibitorsTask(Config config) {
        super(config);
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        try {
            // download the user's network exhibitors to the local device
            SyncMyExhibitorsFromNetworkJob job = new SyncMyExhibitorsFromNetworkJob(getConfig());
            job.execute();
        } catch (Exception e) {
        }

        return null;
    }
}
