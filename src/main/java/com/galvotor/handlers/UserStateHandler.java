package com.galvotor.handlers;

import android.content.Intent;

import com.galvotor.activities.UserEditActivity;

/**
 * A user who has not activated the account, or must set a password, goes to the user editor,
 * where that is done.
 */
public class UserStateHandler extends BaseHandler {

    @Override
    public void execute() {
        super.execute();

        // Without an account the user state is not checked and the chain goes on.
        if (getConfig().getAccount() != null
                && (getConfig().isUserUnactivated() || getConfig().isUserSettingPasswordState())) {
            Intent intent = new Intent(getActivity(), UserEditActivity.class);
            intent.putExtra("is_home", true);
            // The chain stops here; onSuccess is not called.
            getActivity().startActivity(intent);
        } else {
            onSuccess();
        }
    }
}
