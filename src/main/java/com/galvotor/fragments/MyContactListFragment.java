/*
 * Lists the user's contacts from the provider's contacts URI and refreshes them with a contacts
 * sync task.
 */
package com.galvotor.fragments;

import android.net.Uri;

import com.galvotor.asynctasks.DataSyncTask;
import com.galvotor.asynctasks.SyncMyContactsTask;
import com.galvotor.contentproviders.ConferenceProvider;

public class MyContactListFragment extends BaseUserListFragment {

    @Override
    public Uri getBaseUri() {
        return ConferenceProvider.MY_CONTACTS_URI;
    }

    @Override
    public void refreshData() {
        DataSyncTask task = new SyncMyContactsTask(getConfig());
        runDataSyncTask(task);
    }
	
	@Override
	public String getScreenName() {
		return "/role/contacts";
	}
	
}
