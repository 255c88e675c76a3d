/*
 * Runs one conference search for the given terms, fetching page 1 only. Nothing happens after it
 * finishes.
 */
package com.galvotor.asynctasks;

import com.galvotor.config.Config;
import com.galvotor.jobs.SyncConferencesJob;
import com.galvotor.jobs.SyncJob;

public class SyncConferencesTask extends DataSyncTask {
    private String mTerms;

    public SyncConferencesTask(Config config, String terms) {
        super(config);
        mTerms = terms;
    }

    @Override
    public Void doInBackground(Void... arg0) {
        // There is no try block here, unlike most of these tasks, so anything the job throws
        // leaves doInBackground.
        SyncJob job = new SyncConferencesJob(getConfig(), mTerms, 1);
        job.run();
        return null;
    }

    /**
     * Left empty, which means the base class's onPostExecute is never run for this task.
     */
    @Override
    protected void onPostExecute(Void result) {}
}
