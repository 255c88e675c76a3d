/*
 * Stand-in for Branch (deep-link referrals), which no registry here serves: a session hands back
 * the query parameters of the link that launched the app (none when there is none).
 */
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Branch {
    private static final String TAG = "Branch";
    private static Branch sInstance;

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public static Branch getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new Branch();
        }
        return sInstance;
    }

    public void setDebug() {
        Log.d(TAG, "debug mode");
    }

    public void resetUserSession() {
    }

    /**
     * Calls the listener at once on the caller's thread with the link's query parameters. Branch's
     * library answers later, from its servers.
     */
    public void initSession(BranchReferralInitListener listener, Uri data, Activity activity) {
        JSONObject params = new JSONObject();
        BranchError error = null;
        if (data != null && data.isHierarchical()) {
            try {
                for (String name : data.getQueryParameterNames()) {
                    params.put(name, data.getQueryParameter(name));
                }
            } catch (JSONException e) {
                error = new BranchError(e.toString());
            }
        }
        listener.onInitFinished(params, error);
    }

    public void closeSession() {
    }
}
