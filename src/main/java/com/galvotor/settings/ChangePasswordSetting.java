/*
 * Opens the change-password screen, started through the settings fragment rather than the
 * activity.
 */
package com.galvotor.settings;

import android.content.Intent;

import com.galvotor.activities.ChangePasswordActivity;

public class ChangePasswordSetting extends Setting {

    @Override
    public void launch() {
        getFragment().startActivity(new Intent(getActivity(), ChangePasswordActivity.class));
    }
}
