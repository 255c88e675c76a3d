/*
 * Starts ExhibitorDashboardActivity as the home screen with the "is_home" extra, without calling
 * onSuccess itself.
 */
package com.galvotor.handlers;

import android.content.Intent;

import com.galvotor.activities.ExhibitorDashboardActivity;

public class ExhibitorDashboardHandler extends BaseHandler {

    @Override
    public void execute() {
        super.execute();

        Intent intent = new Intent(getActivity(), ExhibitorDashboardActivity.class);
        intent.putExtra("is_home", true);
        getActivity().startActivity(intent);
    }
}
