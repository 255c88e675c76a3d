package com.galvotor.filters;

import android.content.Intent;

import com.galvotor.activities.BaseActivity;
import com.galvotor.activities.UserEditActivity;

/**
 * A user who must set a password goes to the user editor to set it.
 */
public class SetPasswordFilter implements Filter {
    @Override
    public boolean filter(BaseActivity activity) {
        // Runs after the activation filter, so it is reached only by an activated user or when
        // that filter is skipped.
        if (!activity.getConfig().isUserSettingPasswordState()) {
            return true;
        }
        activity.startActivity(new Intent(activity, UserEditActivity.class));
        activity.finish();
        return false;
    }
}
