/*
 * Base for sync tasks whose subclasses supply the background work; on completion it sets a flag
 * and notifies the retained fragment if one is attached.
 */
package com.galvotor.asynctasks;

import android.os.AsyncTask;

import com.galvotor.config.Config;
import com.galvotor.fragments.SyncTaskRetainedFragment;

public abstract class DataSyncTask extends AsyncTask<Void, Void, Void> {
    private SyncTaskRetainedFragment mFragment1;
    private boolean mSyncCompleted = false;
    private Config mConfig;

    public DataSyncTask(Config config) {
        mConfig = config;
    }

    /**
     * A fragment attached after completion gets no callback and must check isSyncComplete.
     */
    public void setFragment1(SyncTaskRetainedFragment fragment) {
        mFragment1 = fragment;
    }

    @Override
    protected void onPostExecute(Void arg) {
        mSyncCompleted = true;

        if (mFragment1 != null) {
            mFragment1.onSyncComplete();
        }
    }

    public boolean isSyncComplete() {
        return mSyncCompleted;
    }

    protected Config getConfig() {
        return mConfig;
    }
}
