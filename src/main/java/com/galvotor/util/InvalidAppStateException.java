package com.galvotor.util;

/**
 * The app's stored state can't be used (for example a conference without menu items); the
 * activity marks the state invalid and closes the app.
 */
public class InvalidAppStateException extends RuntimeException {
    /**
     * Unchecked, so it passes through callers that declare no exceptions.
     */
    public InvalidAppStateException(String message) {
        super(message);
    }
}
