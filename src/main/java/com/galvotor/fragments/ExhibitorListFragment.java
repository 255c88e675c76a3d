package com.galvotor.fragments;

import com.galvotor.asynctasks.DataSyncTask;
import com.galvotor.asynctasks.SyncExhibitorsTask;

/**
 * A fragment that supports the itemized lookup of exhibitors using filter tags
 *
 */
public class ExhibitorListFragment extends BaseExhibitorListFragment {

    /**
     * Same sync and screen name as the grid form, so both layouts behave alike.
     */
    @Override
    public void refreshData() {
        DataSyncTask task = new SyncExhibitorsTask(getConfig());
        runDataSyncTask(task);
    }

    @Override
    public String getScreenName() {
        return "/exhibitor/exhibitor";
    }

}
