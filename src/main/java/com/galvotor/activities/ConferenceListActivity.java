package com.galvotor.activities;

import android.os.Bundle;

import com.galvotor.asynctasks.SyncConferencesTask;
import com.galvotor.asynctasks.SyncExhibitorConferencesTask;
import com.galvotor.fragments.ConferenceListFragment;

/**
 * Lets the user pick the conference of a series (or, in the exhibitor app, one of the exhibitor's
 * conferences); the list is fetched again for each search.
 */
public class ConferenceListActivity extends BaseActivity {
    private static final String TAG_LIST = "conference_list";

    @Override
    public void zOnCreate(Bundle savedInstanceState) {
        super.zOnCreate(savedInstanceState);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new ConferenceListFragment(), TAG_LIST).commit();
        }
        syncConferences();
    }

    public void syncConferences() {
        if (getConfig().isExhibitorApp()) {
            new SyncExhibitorConferencesTask(getConfig(), getSearchQuery()).execute();
        } else {
            new SyncConferencesTask(getConfig(), getSearchQuery()).execute();
        }
    }

    /**
     * Conferences are listed in Conference.SORT_OPTIONS' first order.
     */
    public int getCurrentSortItem() {
        return 0;
    }

    @Override
    public void onSearchQueryUpdated() {
        syncConferences();
        ((ConferenceListFragment) getFragmentByTag(TAG_LIST)).onSearchQueryUpdated();
    }

    @Override
    public String getScreenName() {
        return "/conferences";
    }
}
