/*
 * Starts the social login screen from the hosting fragment, with no extras and no checks.
 */
package com.galvotor.settings;

import android.content.Intent;

import com.galvotor.activities.SocialLoginActivity;

public class SocialLoginSetting extends Setting {

    @Override
    public void launch() {
        Intent intent = new Intent(getActivity(), SocialLoginActivity.class);
        getFragment().startActivity(intent);
    }

}
