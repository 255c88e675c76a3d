package com.galvotor.handlers;

import android.content.Intent;

import com.galvotor.activities.BenefitsActivity;

/**
 * An open private conference shows what signing up brings to a user who has not logged in, with
 * the ways to log in or sign up.
 */
public class BenefitsHandler extends BaseHandler {

    @Override
    public void execute() {
        super.execute();

        if (getConfig().isAuthorized() && !getConfig().isAnonymousUser()) {
            onSuccess();
        } else {
            Intent intent = new Intent(getActivity(), BenefitsActivity.class);
            intent.putExtra("is_home", true);
            getActivity().startActivity(intent);
        }
    }
}
