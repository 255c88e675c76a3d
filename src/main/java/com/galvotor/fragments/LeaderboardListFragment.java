/*
 * Shows a leaderboard list whose rows open user profiles. A sync task runs every time the host
 * activity is created, and a cursor loader then reads the leaderboard rows from the content
 * provider. The list uses its own leaderboard options, and section headers are always off.
 */
package com.galvotor.fragments;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ListView;

import com.galvotor.adapters.LeaderboardListAdapter;
import com.galvotor.asynctasks.DataSyncTask;
import com.galvotor.asynctasks.SyncLeaderboardTask;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.options.LeaderboardOptions;
import com.galvotor.options.Options;

public class LeaderboardListFragment extends BaseListFragment {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Syncing here means the board is fetched again each time the activity is created,
        // including after recreation.
        refreshData();
    }

    @Override
    public void refreshData() {
        DataSyncTask task = new SyncLeaderboardTask(getConfig());
        runDataSyncTask(task);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The row id is used as the user id when opening the profile.
        getRouter().showUser(id);
    }

    @Override
    public void setupAdapter() {
        // Starts with a null cursor; rows appear once the loader delivers data.
        setAdapter(new LeaderboardListAdapter(getActivity(), null, 0));
    }

    @Override
    public Uri getBaseUri() {
        return ConferenceProvider.LEADERBOARD_URI;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri uri = buildUri();

        setPrevUri(uri.toString());

        CursorLoader loader = new CursorLoader(getActivity(), uri,
                ConferenceProvider.LEADERBOARD_LIST_PROJECTION, null, null,
                getOptions().getSortBy());

        // The order comes from the leaderboard options.
        return loader;
    }

    @Override
    public String getScreenName() {
        return "/leaderboard";
    }

    @Override
    public Options initOptions() {
        return new LeaderboardOptions(getConfig());
    }

    @Override
    public boolean canShowSectionHeaders() {
        // Headers are off whatever the sort order is.
        return false;
    }
}
