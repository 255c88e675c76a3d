/*
 * Refreshes poster data. For a signed-in user it first downloads their own posters. It then pulls
 * changed posters page by page since the last recorded update time. An exception in any step skips
 * everything after it, with nothing reported.
 */
package com.galvotor.asynctasks;

import com.galvotor.config.Config;
import com.galvotor.jobs.SyncJob;
import com.galvotor.jobs.SyncMyPostersFromNetworkJob;
import com.galvotor.jobs.SyncPostersJob;
import com.galvotor.models.ZSyncResult;

public class SyncPostersTask extends DataSyncTask {
    public SyncPostersTask(Config config) {
        super(config);
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        try {
            // download the user's network posters to the local device
            if (!getConfig().isAnonymousUser()) {
                // Anonymous users skip only this personal download; the shared poster pages below
                // are still fetched for them.
                SyncMyPostersFromNetworkJob job = new SyncMyPostersFromNetworkJob(getConfig());
                job.execute();
            }

            String lastUpdatedAt = ZSyncResult.getLastUpdatedRecordTime(getConfig(),
                    SyncPostersJob.class);
            // Fetches up to five pages with the same timestamp and stops at the first empty page.
            // If two pages have records and the third is empty, three requests are made.
            for (int i = 1; i <= 5; i++) {
                SyncJob job = new SyncPostersJob(getConfig(), i, lastUpdatedAt);
                job.execute();

                if (job.getDownloadCount() <= 0) {
                    break;
                }
            }
        } catch (Exception e) {}

        return null;
    }
}
