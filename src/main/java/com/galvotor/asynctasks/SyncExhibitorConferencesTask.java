/*
 * Runs one exhibitor conference search for the given terms, fetching page 1 only.
 */
package com.galvotor.asynctasks;

import com.galvotor.config.Config;
import com.galvotor.jobs.SyncExhibitorConferencesJob;
import com.galvotor.jobs.SyncJob;

public class SyncExhibitorConferencesTask extends DataSyncTask {
    private String mTerms;

    public SyncExhibitorConferencesTask(Config config, String terms) {
        super(config);
        mTerms = terms;
    }

    @Override
    public Void doInBackground(Void... arg0) {
        // There is no try block, so anything the job throws leaves doInBackground.
        SyncJob job = new SyncExhibitorConferencesJob(getConfig(), mTerms, 1);
        job.run();

        return null;
    }
}
