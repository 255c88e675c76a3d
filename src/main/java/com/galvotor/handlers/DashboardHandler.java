/*
 * Starts DashboardActivity as the home screen with the "is_home" extra, without calling onSuccess
 * itself.
 */
package com.galvotor.handlers;

import android.content.Intent;

import com.galvotor.activities.DashboardActivity;

/**
 * Handler that launches the Dashboard Activity.
 */
public class DashboardHandler extends BaseHandler {

    @Override
    public void execute() {
        super.execute();

        Intent intent = new Intent(getActivity(), DashboardActivity.class);
        intent.putExtra("is_home", true);
        getActivity().startActivity(intent);
    }
}
