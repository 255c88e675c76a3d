/*
 * Lists posters from the conference provider's posters URI and refreshes them by passing a poster
 * sync task to the base class's runner, tracked as the poster screen.
 */
package com.galvotor.fragments;

import android.net.Uri;

import com.galvotor.asynctasks.DataSyncTask;
import com.galvotor.asynctasks.SyncPostersTask;
import com.galvotor.contentproviders.ConferenceProvider;

public class PosterListFragment extends BasePosterListFragment {


	@Override
    public Uri getBaseUri() {
        return ConferenceProvider.POSTERS_URI;
    }

	@Override
	public void refreshData() {
        DataSyncTask task = new SyncPostersTask(getConfig());
        runDataSyncTask(task);
	}

    @Override
    public String getScreenName() {
        return "/poster";
    }
}
