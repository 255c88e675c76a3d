package com.galvotor.handlers;

import android.content.Intent;

import com.galvotor.activities.LoginActivity;

/**
 * An account whose session token is gone (it expired or was invalidated) must log in again.
 */
public class MissingTokenHandler extends BaseHandler {

    @Override
    public void execute() {
        super.execute();

        // Only a stored, non-anonymous account that is no longer authorized is sent to log in.
        if (getConfig().getAccount() != null && !getConfig().isAnonymousUser() && !getConfig().isAuthorized()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("is_home", true);
            getActivity().startActivity(intent);
        } else {
            onSuccess();
        }
    }
}
