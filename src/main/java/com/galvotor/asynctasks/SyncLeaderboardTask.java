package com.galvotor.asynctasks;

import com.galvotor.config.Config;
import com.galvotor.jobs.SyncLeaderboardJob;

/**
 * Runs the leaderboard job once in the background; exceptions are swallowed.
 */
public class SyncLeaderboardTask extends DataSyncTask {
    public SyncLeaderboardTask(Config config) {
        super(config);
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        try {
            SyncLeaderboardJob job = new SyncLeaderboardJob(getConfig());
            job.execute();
        } catch (Exception e) {}

        return null;
    }
}
