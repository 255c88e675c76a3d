package com.galvotor.activities;

import android.os.Bundle;

/**
 * The login screen. Once the user has logged in, the app starts over and goes on to the
 * conference.
 */
public class LoginActivity extends BaseLoginActivity {

    @Override
    public void zOnCreate(Bundle savedInstanceState) {
        super.zOnCreate(savedInstanceState);

        setupLoginForm();
    }

    @Override
    public void onAuthentication() {
        super.onAuthentication();

        goRoot();
    }
}
