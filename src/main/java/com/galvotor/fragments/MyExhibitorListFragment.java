/*
 * Lists the user's own exhibitors from the provider's MY_EXHIBITORS_URI in the exhibitor list
 * layout. Refresh runs a SyncMyExhibitorsTask through runDataSyncTask, and the screen path is
 * "/role/exhibitors".
 */
package com.galvotor.fragments;

import android.net.Uri;

import com.galvotor.asynctasks.DataSyncTask;
import com.galvotor.asynctasks.SyncMyExhibitorsTask;
import com.galvotor.contentproviders.ConferenceProvider;

public class MyExhibitorListFragment extends ExhibitorListFragment {
    @Override
    public Uri getBaseUri() {
        return ConferenceProvider.MY_EXHIBITORS_URI;
    }

    @Override
    public void refreshData() {
        DataSyncTask task = new SyncMyExhibitorsTask(getConfig());
        runDataSyncTask(task);
    }

    @Override
    public String getScreenName() {
        return "/role/exhibitors";
    }
}
