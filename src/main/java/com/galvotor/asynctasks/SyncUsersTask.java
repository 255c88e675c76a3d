/*
 * Syncs user data by one of two paths, chosen by the app type. A non-exhibitor app downloads a
 * signed-in user's contacts, then pages through changed user records. An exhibitor app instead
 * downloads leads and then runs the missing-users job. In either path an exception ends the
 * remaining steps with nothing reported.
 */
package com.galvotor.asynctasks;

import com.galvotor.config.Config;
import com.galvotor.jobs.SyncJob;
import com.galvotor.jobs.SyncLeadsFromNetworkJob;
import com.galvotor.jobs.SyncMissingUsersJob;
import com.galvotor.jobs.SyncMyContactsFromNetworkJob;
import com.galvotor.jobs.SyncUsersJob;
import com.galvotor.models.ZSyncResult;

public class SyncUsersTask extends DataSyncTask {
    public SyncUsersTask(Config config) {
        super(config);
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        try {
            // The app type alone picks the path; the anonymous check applies only inside the
            // non-exhibitor branch.
            if (!getConfig().isExhibitorApp()) {
                if (!getConfig().isAnonymousUser()) {
                    SyncMyContactsFromNetworkJob myContactsJob = new SyncMyContactsFromNetworkJob(getConfig());
                    myContactsJob.execute();
                }
                String lastUpdatedAt = ZSyncResult.getLastUpdatedRecordTime(getConfig(),
                        SyncUsersJob.class);
                // Up to five pages share one timestamp, and the loop stops at the first empty
                // page. If page 1 is full and page 2 is empty, two requests are made.
                for (int i = 1; i <= 5; i++) {
                    SyncJob job = new SyncUsersJob(getConfig(), i, lastUpdatedAt);
                    job.execute();
                    if (job.getDownloadCount() <= 0) {
                        break;
                    }
                }
            }
            else {
                // for exhibitor apps, sync the user's leads first
            	SyncJob leadsJob = new SyncLeadsFromNetworkJob(getConfig());
            	// Must finish before the missing-users job below, which runs on the leads that
            	// were just stored.
            	leadsJob.execute();

            	// now collect any user records that we don't have yet
                SyncJob missingUsers = new SyncMissingUsersJob(getConfig());
                missingUsers.execute();
            }
        } catch (Exception e) {
        }

        return null;
    }
}
