/*
 * Each entry is tied to the settings fragment that shows it; the activity, application context and
 * config are all reached through that fragment, so setFragment must be called before launch or any
 * of those getters.
 */
package com.galvotor.settings;

import android.content.Context;

import com.galvotor.activities.BaseActivity;
import com.galvotor.config.Config;
import com.galvotor.fragments.SettingsFragment;

/**
 * An entry of the settings screen: its label, and what it does when picked.
 */
public abstract class Setting {
    private String mLabel;
    private SettingsFragment mFragment;

    public abstract void launch();

    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public SettingsFragment getFragment() {
        return mFragment;
    }

    public void setFragment(SettingsFragment fragment) {
        mFragment = fragment;
    }

    /**
     * Casts the fragment's activity to BaseActivity, so the fragment must be hosted by one.
     */
    public BaseActivity getActivity() {
        return (BaseActivity) mFragment.getActivity();
    }

    public Context getApplicationContext() {
        return getActivity().getApplicationContext();
    }

    public Config getConfig() {
        return getActivity().getConfig();
    }

    /**
     * Returns the label, so the entry can be shown directly as its text.
     */
    @Override
    public String toString() {
        return mLabel;
    }
}
