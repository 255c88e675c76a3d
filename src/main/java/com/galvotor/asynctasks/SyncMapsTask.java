/*
 * Downloads page 1 of maps, then runs the map tile job. If the map job throws, the tile job is
 * skipped and the exception is logged.
 */
package com.galvotor.asynctasks;

import com.galvotor.config.Config;
import com.galvotor.jobs.SyncJob;
import com.galvotor.jobs.SyncMapTilesJob;
import com.galvotor.jobs.SyncMapsJob;
import com.galvotor.util.Log;

public class SyncMapsTask extends DataSyncTask {
    private static final String TAG = "SyncMapsTask";

    public SyncMapsTask(Config config) {
        super(config);
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        try {
            SyncJob mapJob = new SyncMapsJob(getConfig(), 1);
            mapJob.execute();

            // The tile job runs only after the map job has finished without throwing.
            SyncJob tileJob = new SyncMapTilesJob(getConfig(), true);
            tileJob.execute();
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }

        return null;
    }
}
