/*
 * Lists conferences from the app-wide provider so the user can pick one. The sort option and
 * search terms come from the hosting ConferenceListActivity through setupLoaderArgs. These are
 * read when the loader is first created and on every restart triggered by a sort or search change.
 * The query keeps only rows whose is_parent is 0 and whose current_state is not closed. Picking a
 * row stores its id as the current conference and sends the activity to its root screen.
 */
package com.galvotor.fragments;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.galvotor.activities.BaseActivity;
import com.galvotor.activities.ConferenceListActivity;
import com.galvotor.adapters.ConferenceListAdapter;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.GalvotorProvider;
import com.galvotor.models.Conference;

public class ConferenceListFragment extends ListFragment implements
        LoaderManager.LoaderCallbacks<Cursor> {

    private static final int CONFERENCE_LIST_LOADER = 1;

    /**
     * Appended as the limit query parameter on every URI that buildUri returns.
     */
    public static final int LIMIT = 1000;
    public static final String SORT_OPTION_ID = "sort_option_id";
    public static final String TERMS_PARAM = "terms";
    private static final String TAG = "ConferenceListFragment";

    protected CursorAdapter mAdapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getLoaderManager().initLoader(getLoaderId(), setupLoaderArgs(), this);

        mAdapter = new ConferenceListAdapter(getActivity(), null, 0);

        setListAdapter(mAdapter);
    }

    public int getLoaderId() {
        return CONFERENCE_LIST_LOADER;
    }

    public Context getContext() {
        return getActivity().getApplicationContext();
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public Config getConfig() {
        return getBaseActivity().getConfig();
    }


    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // With a CursorAdapter the item id is the row's _id, and it becomes the current conference
        // id.
        getConfig().setConferenceId(id);

        getBaseActivity().goRoot();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String where = "conferences.is_parent = ? AND conferences.current_state != ?";

        // Bound in order to the two placeholders in the where clause.
        String[] whereArgs = new String[]{"0", "closed"};

        int currentOption = args.getInt(SORT_OPTION_ID);

        // The sort option id indexes SORT_OPTIONS; if the bundle has no option id, it reads as 0.
        String sortBy = Conference.SORT_OPTIONS.get(currentOption);

        CursorLoader cursorLoader = new CursorLoader(getActivity(),
                buildUri(args), GalvotorProvider.BASE_CONFERENCES_PROJECTION,
                where, whereArgs, sortBy);

        return cursorLoader;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        mAdapter.swapCursor(null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        mAdapter.swapCursor(cursor);

        CursorLoader cursorLoader = (CursorLoader) loader;
        // Resetting the loader's URI from the activity's current search and sort means later
        // reloads of this loader use the current query.
        cursorLoader.setUri(buildUri(setupLoaderArgs()));

        // Reverses the hidden state that restartLoader sets while a reload runs.
        setListShown(true);
    }

    public Uri buildUri(Bundle args) {
        Uri uri = GalvotorProvider.BASE_CONFERENCES_URI;

        String terms = args.getString(TERMS_PARAM);

        // Null or empty terms add no terms parameter. Example: terms "data" append terms=data and
        // then limit=1000; no terms append only limit=1000.
        if (!TextUtils.isEmpty(terms)) {
            uri = uri.buildUpon().appendQueryParameter(TERMS_PARAM, terms)
                    .build();
        }

        uri = uri.buildUpon()
                .appendQueryParameter("limit", Integer.toString(LIMIT)).build();

        return uri;
    }

    public void onSortOptionsUpdated() {
        restartLoader();
    }

    public void onSearchQueryUpdated() {
        restartLoader();
    }

    public void onSearchQueryCleared() {
        restartLoader();
    }

    public void restartLoader() {
        // Hiding the list shows ListFragment's progress indicator until onLoadFinished calls
        // setListShown(true).
        if (isVisible()) {
            setListShown(false);
        }

        // restartLoader discards the old loader and builds a new one with fresh args, whereas
        // initLoader would reuse the existing one.
        getLoaderManager().restartLoader(getLoaderId(), setupLoaderArgs(),
                this);
    }

    public Bundle setupLoaderArgs() {
        Bundle bundle = new Bundle();

        // The host must be a ConferenceListActivity; with any other activity this cast throws.
        ConferenceListActivity activity = (ConferenceListActivity) getActivity();

        int currentSortOptionId = activity.getCurrentSortItem();

        String searchQuery = activity.getSearchQuery();

        bundle.putInt(SORT_OPTION_ID, currentSortOptionId);
        bundle.putString(TERMS_PARAM, searchQuery);

        return bundle;
    }
}
