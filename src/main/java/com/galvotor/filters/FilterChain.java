package com.galvotor.filters;

import com.galvotor.activities.BaseActivity;

import java.util.Arrays;
import java.util.List;

public class FilterChain {
    /**
     * Order matters: unless skipped, authorization runs first, so the later filters only see a
     * user with a session.
     */
    private static final List<Filter> FILTERS = Arrays.asList(
            new AuthorizationFilter(), new ActivationFilter(), new SetPasswordFilter());

    /**
     * True when every filter that the activity does not skip passes; stops at the first that
     * fails.
     */
    public static boolean filter(BaseActivity activity) {
        // Skipping compares exact classes, so naming a parent class does not skip its subclass.
        List<Class<? extends Filter>> filtersToSkip = activity.getFiltersToSkip();
        for (Filter filter : FILTERS) {
            if (!filtersToSkip.contains(filter.getClass()) && !filter.filter(activity)) {
                return false;
            }
        }
        return true;
    }
}
