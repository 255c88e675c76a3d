/*
 * Decides whether the app was opened with an auto-login link and, if so, runs a LoginTask before
 * reporting success. getUri takes the link from a VIEW intent's data, falls back to the referrer
 * stored in config, and caches the result in mUri. isAutoLoginRequest requires a non-empty "sig"
 * query parameter on that URI. Each of the three login callbacks clears the task and calls
 * onSuccess, so the handler chain continues whether login succeeded, failed or was cancelled.
 */
package com.galvotor.handlers;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.galvotor.asynctasks.LoginTask;
import com.galvotor.interfaces.LoginCallbackHandler;
import com.galvotor.util.Log;

import java.net.URLDecoder;

public class AutoLoginHandler extends BaseHandler implements LoginCallbackHandler {
    private static final String TAG = "AutoLoginHandler";

    private LoginTask mTask;

    private Uri mUri;

    @SuppressWarnings("unused")
    private boolean mInitFinished;

    /**
     * Once a URI is found it is reused. The intent is read only while mUri is null, and the
     * referrer fallback is tried again on each call until it yields a URI.
     */
    public final Uri getUri() {
        if (mUri == null) {
            Intent intent = getActivity().getIntent();
            String action = intent.getAction();
            mUri = null;

            if (!TextUtils.isEmpty(action) && action.equals(Intent.ACTION_VIEW)) {
                String originalUri = intent.getData().toString();
                mUri = parseUrl(originalUri);
            }
        }

        if (mUri == null && !TextUtils.isEmpty(getConfig().getReferrer())) {
            mUri = parseUrl(getConfig().getReferrer());
        }

        return mUri;
    }

    public boolean isAutoLoginRequest() {
        Uri uri = getUri();
        return (uri != null && !TextUtils.isEmpty(uri.getQueryParameter("sig")));
    }

    /**
     * The input is URL-decoded before parsing. A decoding error, such as a malformed percent
     * escape, is logged, and null is returned instead of an exception being thrown.
     */
    public static Uri parseUrl(String url) {
        Uri uri;
        try {
            // The entity "&amp;" is turned back into "&" before URL-decoding, so escaped query
            // separators still split the parameters.
            uri = Uri.parse(URLDecoder.decode(url.replace("&amp;", "&"), "UTF-8"));
        } catch (Exception e) {
            Log.e("AUTO_LOGIN_HANDLER", e.toString(), e);
            uri = null;
        }
        return uri;
    }

    @Override
    public void execute() {
        super.execute();

        // The login task runs only when config allows adding an account and the link carries a
        // signature; in every other case the handler succeeds at once.
        if (getConfig().canAddAccount() && isAutoLoginRequest()) {
            mTask = new LoginTask(getConfig(), this, getUri());
            mTask.execute();
        }
        else {
            onSuccess();
        }
    }

    @Override
    public void onAuthentication() {
        mTask = null;
        onSuccess();
    }

    @Override
    public void onAuthenticationFailed(String error) {
        mTask = null;
        onSuccess();
    }

    @Override
    public void onAuthenticationCancelled() {
        mTask = null;
        onSuccess();
    }
}
