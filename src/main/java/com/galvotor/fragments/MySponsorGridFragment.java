/*
 * Shows the user's sponsors in a grid from the provider's MY_SPONSORS_URI, with the screen path
 * "/role/sponsors". Refresh runs SyncMyExhibitorsTask, the same sync the exhibitor screens use.
 */
package com.galvotor.fragments;

import android.net.Uri;

import com.galvotor.asynctasks.DataSyncTask;
import com.galvotor.asynctasks.SyncMyExhibitorsTask;
import com.galvotor.contentproviders.ConferenceProvider;

public class MySponsorGridFragment extends BaseSponsorGridFragment {
    @Override
    public Uri getBaseUri() {
        return ConferenceProvider.MY_SPONSORS_URI;
    }

    @Override
    public String getScreenName() {
        return "/role/sponsors";
    }

    @Override
    public void refreshData() {
        DataSyncTask task = new SyncMyExhibitorsTask(getConfig());
        runDataSyncTask(task);
    }
}
