/*
 * Lists feed entries from the feed-entries content URI and opens one when it is tapped. A sync
 * task starts from onActivityCreated and again on each refreshData call, while a CursorLoader
 * supplies the rows sorted by the feed entry options.
 */
package com.galvotor.fragments;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ListView;

import com.galvotor.R;
import com.galvotor.adapters.FeedEntryListAdapter;
import com.galvotor.asynctasks.DataSyncTask;
import com.galvotor.asynctasks.SyncFeedEntriesTask;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.options.FeedEntryOptions;
import com.galvotor.options.Options;

/**
 * A fragment that lists feed entries
 *
 */
public class FeedEntryListFragment extends BaseListFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Starts a sync each time the activity is created, not only on an explicit refresh.
        refreshData();
    }

    @Override
    public void refreshData() {
        DataSyncTask task = new SyncFeedEntriesTask(getConfig());
        runDataSyncTask(task);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Entry details are read from tags on the row view rather than from the cursor, so a
        // missing tag puts null into the bundle. The router receives these details together with
        // the row id.
        Bundle args = new Bundle();
        args.putString("feed_entry_title", (String) v.getTag(R.id.tag_feed_entry_title));
        args.putString("feed_entry_uri", (String) v.getTag(R.id.tag_feed_entry_uri));
        args.putString("feed_entry_content", (String) v.getTag(R.id.tag_feed_entry_content));
        args.putString("feed_entry_published", (String) v.getTag(R.id.tag_feed_entry_published));
        args.putString("feed_entry_stylesheet", (String) v.getTag(R.id.tag_feed_entry_stylesheet));

        getRouter().showFeedEntry(id, args);
    }

    @Override
    public void setupAdapter() {

        setAdapter(new FeedEntryListAdapter(getActivity(), null, 0));
    }

    @Override
    public Uri getBaseUri() {
        return ConferenceProvider.BASE_FEED_ENTRIES_URI;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri contentUri = buildUri();
        // The built URI is recorded through setPrevUri before the loader is created.
        setPrevUri(contentUri.toString());

        // No selection or selection arguments are passed, so any filtering must come from the URI.
        // Ordering comes from getOptions().getSortBy().
        CursorLoader cl = new CursorLoader(
                getActivity(),
                contentUri,
                ConferenceProvider.BASE_FEED_ENTRIES_PROJECTION,
                null,
                null,
                getOptions().getSortBy()
        );

        return cl;
    }

    @Override
    public String getScreenName() {
        return "/external_feed";
    }

    @Override
    public boolean canShowSectionHeaders() {
        // Section headers are turned off for this list.
        return false;
    }

    @Override
    public Options initOptions() {
        return new FeedEntryOptions(getConfig());
    }

}
