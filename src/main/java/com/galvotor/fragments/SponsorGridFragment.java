/*
 * Shows sponsors in a grid tracked as the sponsor screen, refreshing by passing an exhibitor sync
 * task to the base class.
 */
package com.galvotor.fragments;

import com.galvotor.asynctasks.DataSyncTask;
import com.galvotor.asynctasks.SyncExhibitorsTask;

public class SponsorGridFragment extends BaseSponsorGridFragment {

    @Override
    public String getScreenName() {
        return "/exhibitor/sponsor";
    }

    @Override
    public void refreshData() {
        DataSyncTask task = new SyncExhibitorsTask(getConfig());
        runDataSyncTask(task);
    }
}
