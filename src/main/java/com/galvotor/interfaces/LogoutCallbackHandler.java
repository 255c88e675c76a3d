package com.galvotor.interfaces;

/**
 * Receiver for the end of a log-out attempt.
 */
public interface LogoutCallbackHandler {
    public void onLogoutSuccess();

    public void onLogoutFailure();
}
