package com.galvotor.handlers;

import android.widget.Toast;

import com.galvotor.R;
import com.galvotor.asynctasks.AnonymousLoginTask;
import com.galvotor.interfaces.LoginCallbackHandler;

/**
 * A branded app without an account starts as the anonymous user, so that the conference's public
 * data can be shown before anyone logs in.
 */
public class AnonymousLoginHandler extends BaseHandler implements LoginCallbackHandler {

    @Override
    public void execute() {
        super.execute();

        // Where no anonymous account may be added, the chain goes on without one.
        if (getConfig().canAddAnonymousAccount()) {
            new AnonymousLoginTask(getConfig(), this).execute();
        } else {
            onSuccess();
        }
    }

    @Override
    public void onAuthentication() {
        // The new account changes the config, so it is reloaded before the next step reads it.
        getActivity().refreshConfig();
        onSuccess();
    }

    /**
     * Without the anonymous account the app has nothing to show, so it stops here.
     */
    @Override
    public void onAuthenticationFailed(String error) {
        Toast.makeText(getActivity(), error == null ? getConfig().t(R.string.errors_try_again) : error,
                Toast.LENGTH_LONG).show();
        getActivity().finish();
    }

    @Override
    public void onAuthenticationCancelled() {
        // Cancelling also ends the app, as a failure does.
        getActivity().finish();
    }
}
