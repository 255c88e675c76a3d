/*
 * Fills the inherited description section with the event's title and content. onActivityCreated
 * starts a loader for SESSIONS_URI with the event id appended. onLoadFinished reads "title" and
 * "content" from the result and passes them to setupSection once.
 */
package com.galvotor.fragments.ui_sections;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.galvotor.contentproviders.ConferenceProvider;

public class EventDescriptionSectionFragment extends ItemDescriptionSectionFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Loader id; it only has to be distinct within this fragment's LoaderManager.
     */
    private static final int EVENT_LOADER = 1;

    //
    // Fragment lifecycle
    //

    @Override
    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);

        getLoaderManager().initLoader(EVENT_LOADER, null, this);
    }

    //
    // Loader callbacks
    //

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The id argument is ignored, because this fragment starts only the one loader.
        Context context = getActivity().getApplicationContext();
        Uri uri = ContentUris.withAppendedId(ConferenceProvider.SESSIONS_URI, getEventId());
        uri = getConfig().buildUri(uri);
        CursorLoader loader = new CursorLoader(context, uri, ConferenceProvider.SESSIONS_PROJECTION, null, null, null);
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        String title = null;
        String description = null;

        data.moveToFirst();

        // Every row is read and the last one wins; on an empty cursor both values stay null.
        while (!data.isAfterLast()) {
            title = data.getString(data.getColumnIndex("title"));
            description = data.getString(data.getColumnIndex("content"));

            data.moveToNext();
        }

        // Runs once after the loop, even with no rows, in which case both arguments are null.
        setupSection(title, description);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    //
    // Helpers
    //

    public EventSectionFragment getEventSectionFragment() {
        return (EventSectionFragment) getParentFragment();
    }

    public Long getEventId() {
        return getEventSectionFragment().getEventId();
    }
}
