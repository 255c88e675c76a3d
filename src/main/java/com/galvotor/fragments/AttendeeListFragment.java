/*
 * User list whose refresh runs a SyncAttendeesTask, built from the current config, through the
 * base runDataSyncTask.
 */
package com.galvotor.fragments;

import com.galvotor.asynctasks.DataSyncTask;
import com.galvotor.asynctasks.SyncAttendeesTask;

public class AttendeeListFragment extends BaseUserListFragment
{
    @Override
    public String getScreenName()
    {
        return "/user";
    }

    @Override
    public void refreshData()
    {
        DataSyncTask task = new SyncAttendeesTask(getConfig());
        runDataSyncTask(task);
    }
}
