/*
 * A message list that reads rows from the messages URI given by a subclass and opens a selected
 * message in MessageActivity, tagged with the subclass's action type. Pull-to-refresh runs a
 * message sync through the base fragment's retained helper, and section headers are turned off.
 */
package com.galvotor.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ListView;

import com.galvotor.activities.MessageActivity;
import com.galvotor.adapters.MessageListAdapter;
import com.galvotor.asynctasks.DataSyncTask;
import com.galvotor.asynctasks.SyncMessagesTask;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.options.MessageOptions;
import com.galvotor.options.Options;

public abstract class BaseMessageListFragment extends BaseListFragment {
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Intent intent = new Intent(getActivity(), MessageActivity.class);

        // The list row id is passed on as the message id.
        intent.putExtra(MessageActivity.MESSAGE_ID, id);
        intent.putExtra(MessageActivity.MESSAGE_ACTION_TYPE, getActionType());

        startActivity(intent);
    }

    public abstract String getActionType();

    @Override
    public void refreshData() {
        DataSyncTask task = new SyncMessagesTask(getConfig());
        runDataSyncTask(task);
    }

    @Override
    public void setupAdapter() {
        setAdapter(new MessageListAdapter(getActivity(), getBaseUri().toString(), null, 0));
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri          uri   = buildUri();
        CursorLoader cursorLoader;
        
        // Recording the URI lets setUserVisibleHint restart the loader later if the options
        // change.
        setPrevUri(uri.toString());

        // No selection is passed; filtering and search are carried in the URI built from the
        // options, and the sort order comes from them too.
        cursorLoader = new CursorLoader(
                getActivity(),
                uri,
                ConferenceProvider.MESSAGES_PROJECTION,
                null,
                null,
                getOptions().getSortBy());

        return cursorLoader;
    }

    @Override
    public boolean canShowSectionHeaders() {
        return false;
    }
    
    @Override
    public Options initOptions() {
        return new MessageOptions(getConfig());
    }    
}
