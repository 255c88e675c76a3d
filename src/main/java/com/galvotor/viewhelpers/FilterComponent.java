/*
 * Abstract base for the filter dialog's parts, holding the parent fragment and passing activity,
 * options and config lookups on to it. Subclasses restore their own state and implement saveState,
 * save and clear.
 */
package com.galvotor.viewhelpers;

import android.os.Bundle;
import android.view.View;

import com.galvotor.activities.BaseActivity;
import com.galvotor.config.Config;
import com.galvotor.fragments.FilterDialogFragment;
import com.galvotor.options.Options;

public abstract class FilterComponent {

    private FilterDialogFragment mParentFragment;

    private View mRootView;

    /**
     * savedInstanceState is ignored here; each subclass reads it in its own restoreState.
     */
    public FilterComponent(FilterDialogFragment parentFragment, View rootView, Bundle savedInstanceState) {
        mParentFragment = parentFragment;
        mRootView = rootView;
    }

    public BaseActivity getBaseActivity() {
        return mParentFragment.getBaseActivity();
    }

    public Options getOptions() {
        return mParentFragment.getOptions();
    }

    public FilterDialogFragment getParentFragment() {
        return mParentFragment;
    }

    public Config getConfig() {
        return mParentFragment.getConfig();
    }

    public abstract void saveState(Bundle outState);

    public abstract void save();

    public abstract void clear();

}
