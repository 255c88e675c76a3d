package com.galvotor.interfaces;

import com.galvotor.config.Config;

/**
 * Receiver for the end of a log-out attempt.
 */
public interface LogoutCallbackHandler {
    public void onLogoutSuccess();

    public void onLogoutFailure();

    /**
     * The logout takes the config it runs against from the receiver.
     */
    public Config getConfig();
}
