package com.galvotor.interfaces;

/**
 * Receiver for the end of a log-in attempt.
 */
public interface LoginCallbackHandler {
    public void onAuthentication();

    public void onAuthenticationCancelled();

    /**
     * error may be null; the caller then shows a generic message.
     */
    public void onAuthenticationFailed(String error);
}
