package com.galvotor.handlers;

import android.app.Activity;
import android.content.Intent;

import com.galvotor.activities.LoginActivity;

/**
 * The conference needs a signed-in user: without one the login screen opens, and the chain starts
 * again from the launcher once the user has logged in.
 */
public class LoginHandler extends BaseHandler {

    @Override
    public void execute() {
        super.execute();

        // An anonymous session counts as not signed in, so it still gets the login screen.
        if (getConfig().isAuthorized() && !getConfig().isAnonymousUser()) {
            onSuccess();
        } else {
            Intent intent = new Intent(getActivity(), getLoginActivityClass());
            intent.putExtra("is_home", true);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Override this to show another login screen; the check in execute stays the same.
     */
    public Class<? extends Activity> getLoginActivityClass() {
        return LoginActivity.class;
    }
}
