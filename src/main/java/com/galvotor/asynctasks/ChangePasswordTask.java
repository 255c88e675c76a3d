/*
 * Sends a password change through the user service off the UI thread and reports success or an
 * error message to ChangePasswordActivity. Success means only that the call returned without
 * throwing.
 */
package com.galvotor.asynctasks;

import android.os.AsyncTask;

import com.galvotor.activities.ChangePasswordActivity;
import com.galvotor.api.Galvotor;
import com.galvotor.api.GalvotorError;
import com.galvotor.api.services.UserService;

public class ChangePasswordTask extends AsyncTask<Void, Void, Boolean> {
    private final static String TAG = "UpdateProfileTask";

    private String mNewPassword;
    private String mConfirmPassword;
    private ChangePasswordActivity mActivity;

    private String mError;

    private Galvotor mClient;

    public ChangePasswordTask(ChangePasswordActivity activity, String newPassword, String confirmPassword) {
        super();

        mActivity = activity;
        mNewPassword = newPassword;
        mConfirmPassword = confirmPassword;
        // The client is obtained in the constructor, on the caller's thread, from the activity's
        // config.
        mClient = Galvotor.getInstance(mActivity.getConfig());
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        boolean ret = false;

        mError = "";
        try {
            UserService userService = mClient.getUserService();
            // Both values go to the server as entered; nothing here checks that they match.
            userService.changePassword(mNewPassword, mConfirmPassword);
            ret = true;
        } catch (GalvotorError e) {
            // API errors show the server's error body; any other exception gets a fixed message.
            mError = e.getErrorBody();
        } catch (Exception e) {
            mError = "Server unavailable. Please try later.";
        }

        return ret;
    }

    @Override
    protected void onCancelled() {
        mActivity.onUpdateCancelled();
    }

    @Override
    protected void onPostExecute(final Boolean updated) {
        if (updated) {
            mActivity.onUpdateSuccessed(updated);
        } else {
            mActivity.onUpdateFailed(mError);
        }
    }
}
