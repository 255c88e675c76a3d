package com.galvotor.filters;

import com.galvotor.activities.BaseActivity;
import com.galvotor.config.Config;

/**
 * Needs a session: a signed-in user with a token, or the anonymous user. Without one the app
 * starts again from the launcher, which logs in.
 */
public class AuthorizationFilter implements Filter {
    @Override
    public boolean filter(BaseActivity activity) {
        Config config = activity.getConfig();
        if (config.isAuthorized() || config.isAnonymousUser()) {
            return true;
        }
        // Returning false stops the chain, so the activation and password filters do not run.
        activity.goRoot();
        return false;
    }
}
