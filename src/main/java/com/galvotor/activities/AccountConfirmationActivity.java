/*
 * Shows the account confirmation layout; when showDashboard is invoked with a view, it starts
 * ConferenceDataDownloadActivity and finishes this screen.
 */
package com.galvotor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galvotor.R;

public class AccountConfirmationActivity extends BaseActivity {
    /*** Lifecycle methods */
    @Override
    public void zOnCreate(Bundle savedInstanceState) {
        super.zOnCreate(savedInstanceState);
        setContentView(R.layout.activity_account_confirmation);
    }

    @Override
    public boolean isHome() {
        return true;
    }

    /*** Event handlers */
    public void showDashboard(View v) {
        launchDashboard();
    }

    private void launchDashboard() {
        Intent dashboardIntent = new Intent(this, ConferenceDataDownloadActivity.class);
        startActivity(dashboardIntent);
        // Finishing right after starting the download screen removes this activity from the task,
        // so pressing back there does not return to the confirmation.
        finish();
    }

    @Override
    public String getScreenName() {
        return "/benefits";
    }
}
