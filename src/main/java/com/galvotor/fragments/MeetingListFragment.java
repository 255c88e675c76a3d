/*
 * Lists meetings from the provider's meetings URI and refreshes them on demand by running a
 * meetings sync task.
 */
package com.galvotor.fragments;

import android.net.Uri;

import com.galvotor.asynctasks.DataSyncTask;
import com.galvotor.asynctasks.SyncMeetingsTask;
import com.galvotor.contentproviders.ConferenceProvider;

public class MeetingListFragment extends BaseEventListFragment {

    @Override
    public Uri getBaseUri() {
        return ConferenceProvider.MEETINGS_URI;
    }

    @Override
    public boolean isRefreshable() {
        // Always true, so this list offers refresh, and refreshData is what runs when it does.
        return true;
    }

    @Override
    public void refreshData() {
        DataSyncTask task = new SyncMeetingsTask(getConfig());
        runDataSyncTask(task);
    }
    
	@Override
	public String getScreenName() {
		return "/meeting";
	}
	
}
