/*
 * Base for filter pages nested two fragments below a list fragment, whose options they read; apply
 * and cancel do nothing here.
 */
package com.galvotor.fragments;

import com.galvotor.options.Options;

public class FilterFragment extends BaseFragment {
    public BaseListFragment getBaseListFragment1() {
        return (BaseListFragment)getParentFragment().getParentFragment();
    }

    public Options getOptions() {
        return getBaseListFragment1().getOptions();
    }

    public void apply() {}
    public void cancel() {}
}
