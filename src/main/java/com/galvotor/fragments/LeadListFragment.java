/*
 * Lists leads loaded from the content provider's leads URI. The list is refreshed by running a
 * lead sync task, and a tapped row opens that lead. The sorting comes from the shared options.
 */
package com.galvotor.fragments;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

import com.galvotor.asynctasks.DataSyncTask;
import com.galvotor.asynctasks.SyncLeadsTask;
import com.galvotor.contentproviders.ConferenceProvider;

public class LeadListFragment extends BaseUserListFragment {
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The row id from the cursor is used as the lead id.
        getRouter().showLead(id);
    }

    @Override
    public void setupMenuItems(Menu menu) {
        super.setupMenuItems(menu);
    }

    @Override
    public void refreshData() {
        // The sync task is run through the base class, which fills the provider that this list's
        // loader reads.
        DataSyncTask task = new SyncLeadsTask(getConfig());
        runDataSyncTask(task);
    }

    @Override
    public Uri getBaseUri() {
        return ConferenceProvider.LEADS_URI;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri uri = buildUri();

        setPrevUri(uri.toString());

        // No selection is given, so any filtering depends on the URI from buildUri; the order
        // comes from the options.
        CursorLoader loader = new CursorLoader(getActivity(), uri,
                ConferenceProvider.LEAD_LIST_PROJECTION, null, null,
                getOptions().getSortBy());

        return loader;
    }

    @Override
    public String getScreenName() {
        return "/role/leads";
    }
}
