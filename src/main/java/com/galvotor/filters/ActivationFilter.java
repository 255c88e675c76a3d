package com.galvotor.filters;

import android.content.Intent;

import com.galvotor.activities.BaseActivity;
import com.galvotor.activities.UserEditActivity;

/**
 * An unactivated user goes to the user editor to activate the account.
 */
public class ActivationFilter implements Filter {
    @Override
    public boolean filter(BaseActivity activity) {
        if (!activity.getConfig().isUserUnactivated()) {
            return true;
        }
        // Finishing after starting the editor closes the blocked screen.
        activity.startActivity(new Intent(activity, UserEditActivity.class));
        activity.finish();
        return false;
    }
}
