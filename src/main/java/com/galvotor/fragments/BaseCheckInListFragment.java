/*
 * Base for check-in lists; subclasses supply the URI. This class loads that URI with
 * CHECK_INS_PROJECTION into a CheckInListAdapter, sorted by the CheckInOptions sort order, and
 * refreshes through SyncCheckInsTask. When the config enables it, a post-to-chatter menu item
 * opens ChatterEntryActivity for the selected event, if there is one.
 */
package com.galvotor.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;

import com.galvotor.R;
import com.galvotor.activities.ChatterEntryActivity;
import com.galvotor.adapters.CheckInListAdapter;
import com.galvotor.asynctasks.DataSyncTask;
import com.galvotor.asynctasks.SyncCheckInsTask;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.options.CheckInOptions;
import com.galvotor.options.Options;

public abstract class BaseCheckInListFragment extends BaseListFragment
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without this the fragment gets no options-menu callbacks, so onOptionsItemSelected would
        // never run.
        setHasOptionsMenu(true);
    }

    @Override
    public void setupMenuItems(Menu menu)
    {
        Config config = getConfig();

        // The item is added only when posting to chatter is enabled; otherwise its id never
        // reaches onOptionsItemSelected.
        if (config.isPostToChatterEnabled()) {
            MenuItem postToChatterItem = menu.add(Menu.NONE, R.id.menu_post_to_chatter, 0,
                    R.string.menu_post_to_chatter);
            postToChatterItem.setIcon(R.drawable.ic_action_edit);
            MenuItemCompat.setShowAsAction(postToChatterItem,
                    MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean handled = true;

        switch (item.getItemId()) {
            case R.id.menu_post_to_chatter:
                showChatterEntryActivity();
                break;
            default:
                // Other ids go to the superclass so that its menu items keep working.
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void refreshData()
    {
        DataSyncTask task = new SyncCheckInsTask(getConfig());
        runDataSyncTask(task);
    }

    @Override
    public void setupAdapter()
    {
        // Starts with no cursor and flags 0, so the list stays empty until a loaded cursor is
        // handed to it.
        CheckInListAdapter adapter = new CheckInListAdapter(getBaseActivity(), null, 0);

        setAdapter(adapter);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args)
    {
        Uri uri = buildUri();
        setPrevUri(uri.toString());

        // Selection and its arguments are null, so any filtering must be carried by the URI from
        // buildUri.
        CursorLoader loader = new CursorLoader(getActivity(), buildUri(), ConferenceProvider.CHECK_INS_PROJECTION,
                null, null, getOptions().getSortBy());

        return loader;
    }

    public Options initOptions()
    {
        return new CheckInOptions(getConfig());
    }

    public CheckInOptions getCheckInOptions()
    {
        // Assumes getOptions returns the object from initOptions; a subclass returning another
        // Options type there would make this cast throw ClassCastException.
        return (CheckInOptions) getOptions();
    }

    public void showChatterEntryActivity()
    {
        Intent intent = new Intent(getActivity(), ChatterEntryActivity.class);
        long eventId = getCheckInOptions().getEventId();

        // -1 means no event is selected; 4 is the event item type
        if (eventId != -1L) {
            intent.putExtra("itemId", eventId);
            intent.putExtra("itemTypeId", 4);
        }

        startActivity(intent);
    }

    @Override
    public boolean canShowSectionHeaders()
    {
        return false;
    }
}
