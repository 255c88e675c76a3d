package com.galvotor.activities;

import android.os.Bundle;

import com.galvotor.fragments.ExhibitorDashboardFragment;

/**
 * The exhibitor app's home screen: the exhibitor's menu (leads, scanner, messages, ...).
 */
public class ExhibitorDashboardActivity extends BaseActivity {

    @Override
    public void zOnCreate(Bundle savedInstanceState) {
        super.zOnCreate(savedInstanceState);

        if (getConference() != null) {
            setDefaultTitle(getConference().getName());
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new ExhibitorDashboardFragment()).commit();
        }
    }

    @Override
    public String getScreenName() {
        return "/exhibitor/dashboard";
    }
}
