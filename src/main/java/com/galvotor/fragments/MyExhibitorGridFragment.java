/*
 * Shows the exhibitor grid for the user's own exhibitors, reached through the provider's
 * MY_EXHIBITORS_URI, and reports the screen path "/role/exhibitors". Refresh hands a
 * SyncMyExhibitorsTask to the inherited runDataSyncTask.
 */
package com.galvotor.fragments;

import android.net.Uri;

import com.galvotor.asynctasks.DataSyncTask;
import com.galvotor.asynctasks.SyncMyExhibitorsTask;
import com.galvotor.contentproviders.ConferenceProvider;

public class MyExhibitorGridFragment extends BaseExhibitorGridFragment {
    @Override
    public Uri getBaseUri() {
        return ConferenceProvider.MY_EXHIBITORS_URI;
    }

    @Override
    public String getScreenName() {
    	return "/role/exhibitors";
    }

    @Override
    public void refreshData() {
        DataSyncTask task = new SyncMyExhibitorsTask(getConfig());
        runDataSyncTask(task);
    }
}
