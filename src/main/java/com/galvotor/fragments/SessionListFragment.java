/*
 * Lists sessions for the event screen and refreshes them by passing an event sync task to the base
 * class's runner.
 */
package com.galvotor.fragments;

import android.net.Uri;

import com.galvotor.asynctasks.DataSyncTask;
import com.galvotor.asynctasks.SyncEventsTask;
import com.galvotor.contentproviders.ConferenceProvider;

public class SessionListFragment extends BaseEventListFragment {

    @Override
    public String getScreenName() {
        return "/event";
    }

    @Override
    public Uri getBaseUri() {
        Uri baseUri;
        // With any filter applied, every session is queried; with none, only parent sessions are,
        // as on a fresh list with no filters.
        baseUri = getEventOptions().areFiltersApplied() ? ConferenceProvider.SESSIONS_URI
                : ConferenceProvider.PARENT_SESSIONS_URI;
        return baseUri;
    }

    @Override
    public void refreshData() {
        DataSyncTask task = new SyncEventsTask(getConfig());
        runDataSyncTask(task);
    }
}
