/*
 * Searches items by text as the user types and lists the matches. requestQueryUpdate debounces
 * each new query through a handler, so only the last query within 100 ms reaches restartLoader. An
 * empty query clears the list and destroys the loader. Otherwise a CursorLoader matches the text
 * anywhere in the search value, ignoring case, and ranks display names that start with it first.
 * Tapping a row opens the item through the activity's router.
 */
package com.galvotor.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.galvotor.R;
import com.galvotor.activities.BaseActivity;
import com.galvotor.adapters.ItemListAdapter;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.models.Item;
import com.galvotor.util.Log;

public class ItemSearchListFragment extends ListFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final int QUERY_UPDATE_DELAY_MILLIS = 100;
    private static final int LIST_LOADER = 1;
    private static final int MESSAGE_QUERY_UPDATE = 1;

    private static final String TAG = "ItemSearchListFragment";

    private String          mQuery;
    private CursorAdapter   mAdapter;
    /**
     * The no-argument Handler uses the looper of the creating thread, so queries are applied on
     * that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MESSAGE_QUERY_UPDATE) {
                String query = (String)msg.obj;
                mQuery = query;
                restartLoader();
            }
        }
    };

    public void restartLoader() {
        if (TextUtils.isEmpty(mQuery)) {
            // Clearing the adapter and destroying the loader leaves an empty list instead of
            // results for an older query.
            mAdapter.swapCursor(null);
            getLoaderManager().destroyLoader(LIST_LOADER);
        }
        else {
            // restartLoader drops any load still running for the previous query.
            getLoaderManager().restartLoader(LIST_LOADER, null, this);
        }
    }

    public String getQuery() {
        return mQuery;
    }

    public void setQuery(String query) {
        mQuery = query;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The item comes from a view tag set by the adapter; rows without one are ignored.
        Item item = (Item)v.getTag(R.id.tag_item);

        if (item != null) {
            getBaseActivity().getRouter().showItem(item.getZId(), item.getZTypeId());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The rows are ranked by relevance, so the list has no section headers.
        mAdapter = new ItemListAdapter(getActivity(), null, 0, 0, false);
        setListShown(true);

        setListAdapter(mAdapter);
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity)getActivity();
    }

    public Config getConfig() {
        return getBaseActivity().getConfig();
    }

    @Override
    public void onDestroy() {
        // A search typed just before the screen closes is dropped with it.
        mHandler.removeMessages(MESSAGE_QUERY_UPDATE);
        super.onDestroy();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Stays null for an empty query; restartLoader never requests a loader in that case.
        Loader<Cursor> loader = null;

        Log.v(TAG, "Query = " + mQuery);

        if (!TextUtils.isEmpty(mQuery)) {
            String[] projection = {
                "_id",
                "display_value",
                "icon_uri",
                "z_id",
                "z_type_id" };

            String selection = "LOWER(items.search_value) LIKE LOWER(?)";

            // Bound as an argument with % on both sides; % or _ typed in the query also act as
            // wildcards.
            String[] selectionArgs = {
                "%" + mQuery + "%"
            };

            // The query is embedded in a SQL string literal, so single quotes are doubled
            String escapedQuery = mQuery.replace("'", "''");

            // SQLite like(X, Y) tests Y LIKE X. For "net", "Network" scores 1,1 and "Subnet"
            // scores 0,1, and ties sort alphabetically. A row matched only through search_value
            // scores 0,0 and sorts last.
            String sortBy = "like(lower('" + escapedQuery + "%'), lower(items.display_value)) DESC, " +
                    "like(lower('%" + escapedQuery + "%'), lower(items.display_value)) DESC, " +
                    "items.display_value ASC";

            loader = new CursorLoader(getActivity(),
                getConfig().buildUri(ConferenceProvider.BASE_ITEMS_URI), projection,
                selection, selectionArgs, sortBy);
        }

        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        mAdapter.swapCursor(cursor);

        setListShown(true);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
        // Releases the old cursor from the adapter before the loader closes it.
        mAdapter.swapCursor(null);
    }

    public void requestQueryUpdate(String query) {
        // Removing the pending message restarts the 100 ms wait. Example: "n" at 0 ms and "ne" at
        // 50 ms run only "ne", at 150 ms.
        mHandler.removeMessages(MESSAGE_QUERY_UPDATE);
        mHandler.sendMessageDelayed(Message.obtain(mHandler, MESSAGE_QUERY_UPDATE, query), QUERY_UPDATE_DELAY_MILLIS);
    }
}
