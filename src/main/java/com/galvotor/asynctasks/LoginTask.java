/*
 * Runs a log-in off the main thread and reports the outcome to a LoginCallbackHandler on the main
 * thread. The token constructor leaves email and password null, and the other two leave the token
 * null. doInBackground takes the token path only when the token is non-null. Any failure is
 * caught, its text is kept in mError, and onPostExecute passes it to the handler.
 */
package com.galvotor.asynctasks;

import android.net.Uri;
import android.os.AsyncTask;

import com.galvotor.api.Galvotor;
import com.galvotor.api.GalvotorError;
import com.galvotor.api.dto.UserDTO;
import com.galvotor.api.forms.LoginForm;
import com.galvotor.api.utils.AuthUtils;
import com.galvotor.config.Config;
import com.galvotor.config.Session;
import com.galvotor.interfaces.LoginCallbackHandler;
import com.galvotor.util.Log;

/**
 * Logs in with an email and password, with a social sign-in (RPX) token, or with an auto-login
 * link, then sets up the session.
 */
public class LoginTask extends AsyncTask<Void, Void, Boolean> {
    private final static String TAG = "LoginTask";

    private Config mConfig;
    private LoginCallbackHandler mHandler;
    private String mEmail;
    private String mPassword;
    private String mOauthToken;

    private String mError;

    public LoginTask(Config config, LoginCallbackHandler handler, String email, String password) {
        mConfig = config;
        mHandler = handler;
        mEmail = email;
        mPassword = password;
    }

    public LoginTask(Config config, LoginCallbackHandler handler, String oauthToken) {
        mConfig = config;
        mHandler = handler;
        mOauthToken = oauthToken;
    }

    /**
     * An auto-login link names the user's email and carries a signature ("sig") that the server
     * takes in place of the password.
     */
    public LoginTask(Config config, LoginCallbackHandler handler, Uri autoLoginUri) {
        // Missing "email" or "sig" parameters come through as null.
        this(config, handler, autoLoginUri.getQueryParameter("email"), autoLoginUri.getQueryParameter("sig"));
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        boolean success = false;
        try {
            Galvotor galvotor = Galvotor.getInstance(mConfig);
            UserDTO user;
            if (mOauthToken != null) {
                user = AuthUtils.login(galvotor, mOauthToken);
            } else {
                LoginForm form = new LoginForm();
                form.setEmail(mEmail);
                form.setPassword(mPassword);
                user = AuthUtils.login(galvotor, form);
            }
            // The result of Session.login decides success. If it returns false without throwing,
            // mError stays null and the handler gets null.
            success = Session.login(mConfig, user);
        } catch (GalvotorError e) {
            // A GalvotorError hands on its error body, while other exceptions hand on their
            // message, which may be null.
            mError = e.getErrorBody();
            Log.e(TAG, e.toString(), e);
        } catch (Exception e) {
            mError = e.getMessage();
            Log.e(TAG, e.toString(), e);
        }
        return success;
    }

    @Override
    protected void onCancelled() {
        // AsyncTask calls this instead of onPostExecute when the task was cancelled, so the
        // handler hears one outcome.
        mHandler.onAuthenticationCancelled();
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (success) {
            mHandler.onAuthentication();
        } else {
            mHandler.onAuthenticationFailed(mError);
        }
    }
}
