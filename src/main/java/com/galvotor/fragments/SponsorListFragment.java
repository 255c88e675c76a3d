/*
 * Lists sponsors tracked as the sponsor screen, refreshing by passing an exhibitor sync task to
 * the base class.
 */
package com.galvotor.fragments;

import com.galvotor.asynctasks.DataSyncTask;
import com.galvotor.asynctasks.SyncExhibitorsTask;

public class SponsorListFragment extends BaseSponsorListFragment {

    @Override
    public void refreshData() {
        DataSyncTask task = new SyncExhibitorsTask(getConfig());
        runDataSyncTask(task);
    }
    
    @Override
    public String getScreenName() {
        return "/exhibitor/sponsor";
    }
}
