/*
 * Opens a Branch session with the launching intent's data when accounts can be added. It copies
 * the "referrer" value from the referring parameters into config, where AutoLoginHandler reads it
 * as its fallback link. It then closes the session and reports success; when accounts can't be
 * added, it succeeds immediately.
 */
package com.galvotor.handlers;

import com.galvotor.util.Log;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handler for communicating with the Branch library.
 */
public class BranchHandler extends BaseHandler {
    private static final String TAG = "Branch";

    private Branch mBranch;

    @Override
    public void execute() {
        super.execute();

        if (getConfig().canAddAccount()) {
            mBranch = Branch.getInstance(getActivity().getApplicationContext());
            mBranch.setDebug();
            // The user session is reset before initSession.
            mBranch.resetUserSession();
            mBranch.initSession(new Branch.BranchReferralInitListener() {
                @Override
                public void onInitFinished(JSONObject referringParams, BranchError error) {
                    // A Branch error, or a missing "referrer" key that throws JSONException, is
                    // only logged, and proceed runs after either outcome, so the chain always
                    // continues.
                    if (error == null) {
                        try {
                            String referrer = referringParams.getString("referrer");
                            getConfig().setReferrer(referrer);
                            Log.v(TAG, "Referrer = " + referrer);
                        } catch (JSONException e) {
                            Log.e(TAG, e.toString(), e);
                        }
                    }
                    else {
                        Log.e(TAG, error.getMessage());
                    }

                    proceed();
                }
            }, getActivity().getIntent().getData(), getActivity());
        }
        else {
            onSuccess();
        }
    }

    /**
     * mBranch is set only on the canAddAccount path, hence the null check before closing the
     * session.
     */
    public void proceed() {
        if (mBranch != null) {
            mBranch.closeSession();
        }

        onSuccess();
    }
}
