/*
 * For a signed-in user, copies the main user record in the background. Anonymous users are
 * skipped. Errors are logged and never rethrown, so the task always finishes with a null result.
 */
package com.galvotor.asynctasks;

import android.os.AsyncTask;

import com.galvotor.config.Config;
import com.galvotor.models.User;
import com.galvotor.util.Log;

public class SyncCurrentUserTask extends AsyncTask<Void, Void, Void> {
    private static final String TAG = "SyncCurrentUserTask";

    private Config mConfig;

    /**
     * The config is kept for doInBackground, which reads the anonymous flag from it.
     */
    public SyncCurrentUserTask(Config config) {
        mConfig = config;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // copy the main user record into the conference
            if (!mConfig.isAnonymousUser()) {
                User.copyMainUserToConference(mConfig);
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }

        return null;
    }
}
