/*
 * Loads the web links attached to the current exhibitor and hands them to the parent's
 * bindWebLinks. Once the activity exists, a cursor loader queries the web links table by two
 * values: the exhibitor id from the enclosing ExhibitorSectionFragment and the exhibitor type id.
 * The result is read into a WebLink model before binding.
 */
package com.galvotor.fragments.ui_sections;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.models.WebLink;

public class ExhibitorWebLinkListSectionFragment extends WebLinkListSectionFragment
    implements LoaderManager.LoaderCallbacks<Cursor>
{
    private static final int EXHIBITOR_LOADER = 1;

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // initLoader reuses an existing loader with this id across configuration changes instead
        // of starting a new query.
        getLoaderManager().initLoader(EXHIBITOR_LOADER,
                                      null,
                                      this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args)
    {
        Context context = getActivity().getApplicationContext();

        Uri uri = getConfig().buildUri(ConferenceProvider.BASE_WEB_LINKS_URI);

        // 3 is the z_type id of exhibitors
        String selection = "z_id = ? AND z_type_id = ?";
        // Both values are passed as strings because selection arguments are bound as text; the id
        // comes from the parent fragment's arguments.
        String[] selectionArgs = new String[] { String.valueOf(getExhibitorId()),
                                                String.valueOf(3) };

        return new CursorLoader(context,
                                uri,
                                ConferenceProvider.BASE_WEB_LINKS_PROJECTION,
                                selection,
                                selectionArgs,
                                null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor)
    {
        // Every row is passed to initFromCursor on the same WebLink object, and bindWebLinks is
        // then called once.
        cursor.moveToFirst();
        WebLink webLink = new WebLink();

        while (!cursor.isAfterLast()) {
            webLink.initFromCursor(cursor);
            cursor.moveToNext();
        }

        bindWebLinks(webLink);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) { }

    public ExhibitorSectionFragment getExhibitorSectionFragment()
    {
        return (ExhibitorSectionFragment) getParentFragment();
    }

    public Long getExhibitorId()
    {
        ExhibitorSectionFragment fragment = getExhibitorSectionFragment();
        return fragment.getExhibitorId();
    }
}
