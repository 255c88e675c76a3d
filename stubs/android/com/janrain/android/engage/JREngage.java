/*
 * Stand-in for Janrain Engage (social sign-in service), which no registry here serves. Signing in
 * with a provider completes at once: the delegates get an auth_info whose "token" stands for this
 * installation's account at that provider ("<provider>-<installation id>"), the same token each
 * time, which the app then sends to the conference platform to link or to log in.
 */
package com.janrain.android.engage;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.janrain.android.engage.types.JRDictionary;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class JREngage {
    private static JREngage sInstance;

    private final Context mContext;
    private final List<JREngageDelegate> mDelegates = new ArrayList<JREngageDelegate>();

    private JREngage(Context context) {
        mContext = context.getApplicationContext();
    }

    public static JREngage initInstance(Context context, String appId, String tokenUrl, JREngageDelegate delegate) {
        sInstance = new JREngage(context);
        if (delegate != null) {
            sInstance.addDelegate(delegate);
        }
        return sInstance;
    }

    public static JREngage getInstance() {
        return sInstance;
    }

    public void addDelegate(JREngageDelegate delegate) {
        if (!mDelegates.contains(delegate)) {
            mDelegates.add(delegate);
        }
    }

    public void removeDelegate(JREngageDelegate delegate) {
        mDelegates.remove(delegate);
    }

    /**
     * Succeeds at once with a generated token. It shows no dialog, does no network work, and never
     * calls the token URL delegate, unlike Engage.
     */
    public void showAuthenticationDialog(Activity activity, String provider) {
        final JRDictionary authInfo = new JRDictionary();
        authInfo.put("token", provider + "-" + getInstallationId());
        authInfo.put("provider", provider);
        final String signedInWith = provider;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (JREngageDelegate delegate : new ArrayList<JREngageDelegate>(mDelegates)) {
                    delegate.jrAuthenticationDidSucceedForUser(authInfo, signedInWith);
                }
            }
        });
    }

    private String getInstallationId() {
        SharedPreferences prefs = mContext.getSharedPreferences("engage_stand_in", Context.MODE_PRIVATE);
        String id = prefs.getString("installation_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("installation_id", id).commit();
        }
        return id;
    }
}
