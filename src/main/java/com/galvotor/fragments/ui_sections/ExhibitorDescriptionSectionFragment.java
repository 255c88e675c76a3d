/*
 * Loads an exhibitor's name and content text by the parent's exhibitor id and hands them to
 * setupSection, inherited from ItemDescriptionSectionFragment. The query asks only for _id, name
 * and content. onLoadFinished fills one Exhibitor from the returned rows before calling
 * setupSection.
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
import com.galvotor.models.Exhibitor;

public class ExhibitorDescriptionSectionFragment extends ItemDescriptionSectionFragment
        implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final int EXHIBITOR_LOADER = 1;

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);

       // Starts or reuses the exhibitor loader; its result is delivered to onLoadFinished.
       getLoaderManager().initLoader(EXHIBITOR_LOADER, null, this);
   }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        Context context = getActivity().getApplicationContext();
        Uri uri = ConferenceProvider.ALL_EXHIBITORS_URI;
        // The exhibitor id is appended as a path segment before the config adds its parts.
        uri = ContentUris.withAppendedId(uri, getExhibitorId());
        uri = getConfig().buildUri(uri);

        // Built inline with three columns instead of a shared provider projection.
        String[] projection = new String[]{
                "_id",
                "name",
                "content"
        };

        return new CursorLoader(context, uri, projection, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        Exhibitor exhibitor = new Exhibitor();

        cursor.moveToFirst();

        // Each row overwrites the same Exhibitor, so the last row wins; with no rows, setupSection
        // gets an Exhibitor that was never initialized from the cursor.
        while (!cursor.isAfterLast()) {
            exhibitor.initFromCursor(cursor);
            cursor.moveToNext();
        }

        setupSection(exhibitor.getName(), exhibitor.getContent());
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    public ExhibitorSectionFragment getExhibitorSectionFragment() {
        // Throws ClassCastException if the parent is not an ExhibitorSectionFragment.
        return (ExhibitorSectionFragment) getParentFragment();
    }

    public Long getExhibitorId() {
        return getExhibitorSectionFragment().getExhibitorId();
    }
}
