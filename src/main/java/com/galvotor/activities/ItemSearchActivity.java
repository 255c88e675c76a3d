package com.galvotor.activities;

import android.os.Bundle;

import com.galvotor.fragments.FilteredItemSearchListFragment;

/**
 * Searches all the conference's items (sessions, people, exhibitors, posters, ...).
 */
public class ItemSearchActivity extends BaseActivity {

    @Override
    public void zOnCreate(Bundle savedInstanceState) {
        super.zOnCreate(savedInstanceState);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new FilteredItemSearchListFragment()).commit();
        }
    }
}
