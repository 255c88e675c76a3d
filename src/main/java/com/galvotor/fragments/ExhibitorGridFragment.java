package com.galvotor.fragments;

import com.galvotor.asynctasks.DataSyncTask;
import com.galvotor.asynctasks.SyncExhibitorsTask;

/**
 * A fragment that supports the itemized lookup of exhibitors using filter tags
 *
 */
public class ExhibitorGridFragment extends BaseExhibitorGridFragment {

    /**
     * Grid form of the exhibitor list; refresh syncs exhibitors from the server.
     */
    @Override
    public String getScreenName() {
        return "/exhibitor/exhibitor";
    }

    @Override
    public void refreshData() {
        // A new sync task is created on every refresh.
        DataSyncTask task = new SyncExhibitorsTask(getConfig());
        runDataSyncTask(task);
    }

}
