package com.galvotor.filters;

import com.galvotor.activities.BaseActivity;

/**
 * A condition an activity must meet to be shown. A filter that fails sends the user where the
 * condition is resolved, and the activity closes.
 */
public interface Filter {
    /**
     * True when the condition holds; false after sending the user elsewhere.
     */
    public boolean filter(BaseActivity activity);
}
