package com.galvotor.handlers;

import com.galvotor.asynctasks.LoginTask;
import com.galvotor.interfaces.LoginCallbackHandler;

/**
 * Logs in again with the credentials cached before the account was removed (for example by an
 * upgrade), then goes on whatever the outcome.
 */
public class CachedLoginHandler extends BaseHandler implements LoginCallbackHandler {

    @Override
    public void execute() {
        super.execute();

        // Runs only when no account is left but credentials were cached.
        if (getConfig().getAccount() == null && getConfig().cachedAuthInfoExists()) {
            new LoginTask(getConfig(), this, getConfig().getCachedEmail(), getConfig().getCachedPassword()).execute();
        } else {
            onSuccess();
        }
    }

    @Override
    public void onAuthentication() {
        getActivity().refreshConfig();
        onSuccess();
    }

    @Override
    public void onAuthenticationFailed(String error) {
        // Credentials that failed are dropped, so later launches do not try them again.
        getConfig().clearAuthInfoFromCache();
        onSuccess();
    }

    @Override
    public void onAuthenticationCancelled() {
        // A cancel keeps the cached credentials.
        onSuccess();
    }
}
