/*
 * Asks the server to send a password reset for one email address and reports the outcome to the
 * login help screen. doInBackground stores any failure as text. onPostExecute treats a non-empty
 * error as failure and calls the activity's failure callback; otherwise it calls the success
 * callback.
 */
package com.galvotor.asynctasks;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.galvotor.activities.LoginHelpActivity;
import com.galvotor.api.Galvotor;
import com.galvotor.api.GalvotorError;
import com.galvotor.api.services.UserService;

public class RequestResetPasswordTask extends AsyncTask<Void, Void, Void> {
    private static final String TAG = "LogoutTask";

    private LoginHelpActivity mActivity;
    private String mEmail;
    private String mError;

    public RequestResetPasswordTask(LoginHelpActivity activity, String email) {
        mActivity = activity;
        mEmail = email;
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        Galvotor client = Galvotor.getInstance(mActivity.getConfig());

        try {
            UserService service = client.getUserService();

            service.resetPassword(mEmail);
        } catch (GalvotorError e) {
            // The server's error body is preferred. When it is null or empty, the exception's text
            // is used instead, so a failure never reaches onPostExecute as an empty message.
            mError = e.getErrorBody();
            if (TextUtils.isEmpty(mError)) {
                mError = e.toString();
            }
        } catch (Exception e) {
            mError = e.toString();
        }

        return null;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onCancelled() {

    }

    @Override
    protected void onPostExecute(Void result) {
        if (mActivity != null) {
            // An empty mError means resetPassword returned without throwing.
            if (!TextUtils.isEmpty(mError)) {
                mActivity.onRequestFailure(mError);
            }
            else {
                mActivity.onRequestSuccess();
            }
        }
    }
}
