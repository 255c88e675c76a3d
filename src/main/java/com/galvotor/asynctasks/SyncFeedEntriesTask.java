/*
 * Runs the feed entries job once in the background; exceptions are swallowed.
 */
package com.galvotor.asynctasks;

import com.galvotor.config.Config;
import com.galvotor.jobs.SyncFeedEntriesJob;

public class SyncFeedEntriesTask extends DataSyncTask {
    public SyncFeedEntriesTask(Config config) {
        super(config);
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        try {
            SyncFeedEntriesJob job = new SyncFeedEntriesJob(getConfig());
            job.execute();
        } catch (Exception e) {}
        return null;
    }
}
