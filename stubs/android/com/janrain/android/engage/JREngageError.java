/*
 * Stand-in for Janrain Engage (social sign-in service), which no registry here serves.
 */
package com.janrain.android.engage;

public class JREngageError {
    private final String mMessage;

    public JREngageError(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
