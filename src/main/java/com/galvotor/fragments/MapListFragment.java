/*
 * Lists maps from the content provider's maps URI. The list is refreshed by a map sync task, and a
 * tapped row opens MapActivity for that map. The sort index from the map options sets both the
 * adapter's layout and whether section headers appear.
 */
package com.galvotor.fragments;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ListView;

import com.galvotor.activities.MapActivity;
import com.galvotor.adapters.MapListAdapter;
import com.galvotor.asynctasks.DataSyncTask;
import com.galvotor.asynctasks.SyncMapsTask;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.options.MapOptions;
import com.galvotor.options.Options;

public class MapListFragment extends BaseListFragment {
    @Override
    public void refreshData() {
        DataSyncTask task = new SyncMapsTask(getConfig());
        // The sync task is run through the base class, which refills the rows that the loader
        // reads.
        runDataSyncTask(task);
    }

    @Override
    public Uri getBaseUri() {
        return ConferenceProvider.BASE_MAPS_URI;
    }

	@Override
	public void setupAdapter() {
        // The adapter is built with the current sort index and header flag, and its cursor stays
        // null until the loader delivers.
        setAdapter(new MapListAdapter(getActivity(), null, 0, getOptions().getSortIndex(),
                canShowSectionHeaders()));
	}

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Activity activity = getActivity();

        Intent intent = new Intent(activity, MapActivity.class);
        // The row id is passed as the long extra "MAP_ID", so MapActivity must read it under that
        // key as a long.
        intent.putExtra("MAP_ID", id);
        activity.startActivity(intent);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri uri = buildUri();

        setPrevUri(uri.toString());

        // No selection is given, so filtering depends only on the URI from buildUri; the order
        // comes from the options.
        CursorLoader loader = new CursorLoader(getActivity(), uri,
                ConferenceProvider.BASE_MAPS_PROJECTION, null, null,
                getOptions().getSortBy());

        return loader;
    }

    @Override
    public String getScreenName() {
        return "/map";
    }

    @Override
    public Options initOptions() {
        return new MapOptions(getConfig());
    }

    @Override
    public boolean canShowSectionHeaders() {
        // Section headers appear only for sort index 0; every other index shows a flat list.
        return getOptions().getSortIndex() == 0;
    }
}
