package com.galvotor.handlers;

import android.app.Activity;

import com.galvotor.activities.BenefitsActivity;

/**
 * An open private conference shows a user who has not logged in what signing up brings, with the
 * ways to log in or sign up.
 */
public class BenefitsHandler extends LoginHandler {

    @Override
    public Class<? extends Activity> getLoginActivityClass() {
        // Only the screen differs; the check for a signed-in, non-anonymous user is
        // LoginHandler's.
        return BenefitsActivity.class;
    }
}
