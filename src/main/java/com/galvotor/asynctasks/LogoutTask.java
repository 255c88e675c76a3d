/*
 * Runs Session.logout on a worker thread with the handler's config and the anonymous-user flag
 * given at construction, then calls the handler back on the main thread with onLogoutSuccess or
 * onLogoutFailure.
 */
package com.galvotor.asynctasks;

import android.os.AsyncTask;

import com.galvotor.config.Session;
import com.galvotor.interfaces.LogoutCallbackHandler;

/**
 * Removes the account (the anonymous user's only when asked) and tells the handler how it went.
 */
public class LogoutTask extends AsyncTask<Void, Void, Boolean> {
    private LogoutCallbackHandler mHandler;
    private boolean mRemoveAnonymousUser;

    public LogoutTask(LogoutCallbackHandler handler, boolean removeAnonymousUser) {
        mHandler = handler;
        mRemoveAnonymousUser = removeAnonymousUser;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return Session.logout(mHandler.getConfig(), mRemoveAnonymousUser);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // The Boolean returned by doInBackground arrives here on the main thread, so the handler's
        // callbacks can touch the UI.
        if (success) {
            mHandler.onLogoutSuccess();
        } else {
            mHandler.onLogoutFailure();
        }
    }
}
