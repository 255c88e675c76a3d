package com.galvotor.handlers;

import com.galvotor.config.Session;

/**
 * Starts over from a clean state when the stored state can't be used (see Config.isInvalid) or
 * the app was upgraded: the account is removed, so the user logs in again.
 */
public class AppStateHandler extends BaseHandler {

    @Override
    public void execute() {
        super.execute();

        // Without an account there is nothing to reset.
        if (getConfig().getAccount() != null && (getConfig().isInvalid() || getConfig().isUpgradePending())) {
            Session.logout(getConfig(), true);
            // The invalid flag is cleared after the logout, and refreshConfig then reloads the
            // config without the account.
            getConfig().setAppStateInvalid(false);
            getActivity().refreshConfig();
        }
        onSuccess();
    }
}
