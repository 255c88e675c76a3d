package com.galvotor.activities;

import android.os.Bundle;

import com.galvotor.fragments.InterestTagListFragment;

/**
 * Lets the user pick the interest tags of the profile.
 */
public class InterestTagListActivity extends BaseActivity {

    @Override
    public void zOnCreate(Bundle savedInstanceState) {
        super.zOnCreate(savedInstanceState);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new InterestTagListFragment()).commit();
        }
    }
}
