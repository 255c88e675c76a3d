/*
 * Sends the profile form to the server's user update call and mirrors the returned user into local
 * storage, then reports the outcome to the profile activity on the UI thread. doInBackground
 * returns the updated DTO or null and leaves a message in mError. onPostExecute passes that
 * message to onUpdateFailed whenever the DTO is null.
 */
package com.galvotor.asynctasks;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.galvotor.R;
import com.galvotor.activities.UserProfileActivity;
import com.galvotor.api.Galvotor;
import com.galvotor.api.GalvotorError;
import com.galvotor.api.dto.UserDTO;
import com.galvotor.api.forms.UserForm;
import com.galvotor.api.services.UserService;
import com.galvotor.config.Config;
import com.galvotor.models.User;
import com.galvotor.util.Log;

public class UpdateProfileTask extends AsyncTask<Void, Void, UserDTO> {
    private static final String TAG = "UpdateProfileTask";

    private UserProfileActivity mActivity;
    private Config mConfig;
    private UserForm mForm;
    private String mError;
    private Galvotor mClient;
    private long mUserId;

    public UpdateProfileTask(UserProfileActivity activity, long userId, UserForm form) {
        mActivity = activity;
        mConfig = activity.getConfig();
        mForm = form;
        mClient = Galvotor.getInstance(mConfig);
        mUserId = userId;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected UserDTO doInBackground(Void... arg0) {
        UserDTO dto = null;
        mError = "";

        try {
            UserService us = mClient.getUserService();
            // The local copy is written only after the server accepted the update, using the DTO
            // the server returned and the config's conference id.
            dto = us.update(mUserId, mForm.getBody());
            User.createOrUpdateMainUser(mConfig.getContext(), dto, mConfig.getConferenceId());
        } catch (GalvotorError e) {
            Log.e(TAG, e.toString(), e);
            // A GalvotorError yields a null result so onPostExecute takes the failure branch; the
            // server's error body is preferred, with the exception text as fallback when the body
            // is empty.
            dto = null;

            mError = e.getErrorBody();
            if (TextUtils.isEmpty(mError)) {
                mError = e.toString();
            }
        } catch (Exception e) {
            // Other exceptions get a translated retry message from the string resources and are
            // not logged.
            mError = mConfig.t(R.string.errors_try_again);
        }

        return dto;
    }

    @Override
    protected void onCancelled() {
        mActivity.onUpdateCancelled();
    }

    @Override
    protected void onPostExecute(UserDTO dto) {
        if (dto != null) {
            mActivity.onUpdateSuccessful();
        } else {
            mActivity.onUpdateFailed(mError);
        }
    }
}
