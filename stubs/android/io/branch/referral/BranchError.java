/*
 * Stand-in for Branch (deep-link referrals), which no registry here serves.
 */
package io.branch.referral;

public class BranchError {
    private final String mMessage;

    public BranchError(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
