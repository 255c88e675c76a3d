/*
 * Refreshes exhibitor data. For a signed-in user it first downloads their own exhibitor list. It
 * then pulls changed exhibitors page by page since the last recorded update time. An exception in
 * any step skips everything after it.
 */
package com.galvotor.asynctasks;

import com.galvotor.config.Config;
import com.galvotor.jobs.SyncExhibitorsJob;
import com.galvotor.jobs.SyncJob;
import com.galvotor.jobs.SyncMyExhibitorsFromNetworkJob;
import com.galvotor.models.ZSyncResult;

public class SyncExhibitorsTask extends DataSyncTask {
    public SyncExhibitorsTask(Config config) {
        super(config);
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        try {
            // Anonymous users have no personal exhibitor list, so that download runs only for
            // signed-in users.
            if (!getConfig().isAnonymousUser()) {
                SyncMyExhibitorsFromNetworkJob myExhibitorJob = new SyncMyExhibitorsFromNetworkJob(getConfig());
                myExhibitorJob.execute();
            }

            String lastUpdatedAt = ZSyncResult.getLastUpdatedRecordTime(getConfig(),
                    SyncExhibitorsJob.class);
            // Fetches at most five pages with the same timestamp and stops at the first empty
            // page. If three pages have records and the fourth is empty, four requests are made.
            for (int i = 1; i <= 5; i++) {
                SyncJob job = new SyncExhibitorsJob(getConfig(), i, lastUpdatedAt);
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
