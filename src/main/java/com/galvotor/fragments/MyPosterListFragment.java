/*
 * Lists the user's own posters from the provider's MY_POSTERS_URI. Refresh hands a
 * SyncMyPostersTask to the inherited runDataSyncTask, and the screen path is "/poster/mine".
 */
package com.galvotor.fragments;

import android.net.Uri;

import com.galvotor.asynctasks.DataSyncTask;
import com.galvotor.asynctasks.SyncMyPostersTask;
import com.galvotor.contentproviders.ConferenceProvider;

public class MyPosterListFragment extends BasePosterListFragment {
    @Override
    public Uri getBaseUri() {
        return ConferenceProvider.MY_POSTERS_URI;
    }

    @Override
    public void refreshData() {
        DataSyncTask task = new SyncMyPostersTask(getConfig());
        runDataSyncTask(task);
    }

    @Override
    public String getScreenName() {
    	return "/poster/mine";
    }
}
