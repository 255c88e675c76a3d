/*
 * Saves the user form to the server. When the config has no user yet it creates the account and
 * signs in; otherwise it updates the existing user. Either way it then refreshes local state. For
 * branded apps it also runs the account-tag sync inline and keeps the sync's download count, which
 * onPostExecute hands to onEditSuccessful; failures pass mError to onEditFailed instead.
 */
package com.galvotor.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.galvotor.activities.UserEditActivity;
import com.galvotor.api.Galvotor;
import com.galvotor.api.GalvotorError;
import com.galvotor.api.dto.UserDTO;
import com.galvotor.api.forms.UserForm;
import com.galvotor.api.services.UserService;
import com.galvotor.config.Config;
import com.galvotor.config.Session;
import com.galvotor.jobs.SyncAccountTagsJob;
import com.galvotor.jobs.SyncJob;
import com.galvotor.models.User;
import com.galvotor.models.ZSyncResult;

public class UserEditTask extends AsyncTask<Void, Void, Boolean> {
    private static final String TAG = "UserEditTask";

    private UserEditActivity mActivity;
    private Config mConfig;
    private Context mContext;
    private UserForm mForm;
    private String mError;
    private User mUser;

    /**
     * Stays 0 unless a branded-app sync returned a result.
     */
    private int mTagCount;

    public UserEditTask(UserEditActivity activity, UserForm form) {
        mActivity = activity;
        mContext = mActivity.getApplicationContext();
        mConfig = mActivity.getConfig();
        mForm = form;
        // Read once at construction, so whether doInBackground creates or updates depends on the
        // user present at that moment.
        mUser = mActivity.getConfig().getUser();
    }

    @Override
    protected Boolean doInBackground(Void... arg0) {
        mError = "";

        try {
            UserDTO dto;
            Galvotor client = Galvotor.getInstance(mConfig);
            UserService us = client.getUserService();

            if (mUser == null) {
                dto = us.create(mForm.getBody());
                Session.login(mConfig, dto);
            } else {
                dto = us.update(mUser.getId(), mForm.getBody());

                // keep the existing token
                String token = mConfig.getToken();
                mConfig.setPassword(mForm.getPassword());
                mConfig.setToken(token);

                // Passes null as the conference id, unlike the profile update path, which passes
                // the config's conference id.
                User.createOrUpdateMainUser(mContext, dto, null);
            }

            // Runs after both branches so the config reflects the user just created or updated.
            mConfig.refreshUser();

            if (mConfig.isBrandedApp()) {
                // Sync account tags now that we have a user
                SyncJob syncJob = new SyncAccountTagsJob(mConfig);

                // Run synchronously on this background thread
                syncJob.run();

                // Remember how many tags were downloaded
                ZSyncResult syncResult = syncJob.getSyncResult();
                if (syncResult != null) {
                    mTagCount = syncResult.getDownloadCount();
                }
            }

            return true;
        } catch (GalvotorError e) {
            Log.e(TAG, e.toString(), e);

            // Only client errors show the server's error body; any other GalvotorError, and any
            // other exception, get the same fixed server-unavailable message.
            if (e.isClientError()) {
                mError = e.getErrorBody();
            } else {
                mError = "Server unavailable. Please try later.";
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
            mError = "Server unavailable. Please try later.";
        }

        return false;
    }

    @Override
    protected void onCancelled() {
        mActivity.onEditCancelled();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // doInBackground returns only true or false, never null, so unboxing here cannot fail.
        if (result) {
            mActivity.onEditSuccessful(mTagCount);
        } else {
            mActivity.onEditFailed(mError);
        }
    }
}
