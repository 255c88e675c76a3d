package com.galvotor.fragments;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.galvotor.activities.BaseActivity;
import com.galvotor.config.Config;
import com.galvotor.util.Router;

/**
 * A fragment of the app's activities, with their config and a router to the other screens.
 */
public class BaseFragment extends Fragment {

    public BaseActivity getBaseActivity() {
        // Every host activity must be a BaseActivity, or the cast throws a ClassCastException;
        // before attach getActivity returns null.
        return (BaseActivity) getActivity();
    }

    public Context getApplicationContext() {
        return getBaseActivity().getApplicationContext();
    }

    public Config getConfig() {
        return getBaseActivity().getConfig();
    }

    public Router getRouter() {
        // A new Router is built on each call, with the config current at that time.
        return new Router(this, getConfig());
    }
}
