/*
 * Loads the web links stored for the current user and hands them to the parent class's
 * bindWebLinks. The query selects rows whose z_id equals the user id from the enclosing
 * UserSectionFragment and whose z_type_id is 2, the same type id the parent section uses.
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

public class UserWebLinkListSectionFragment extends WebLinkListSectionFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final int USER_LOADER = 1;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initLoader reuses an existing loader with this id across configuration changes.
        getLoaderManager().initLoader(USER_LOADER, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Context context = getActivity().getApplicationContext();
        Uri uri = getConfig().buildUri(ConferenceProvider.BASE_WEB_LINKS_URI);

        // Bound parameters match both the user id and type id 2. For example, user 42 gives
        // selectionArgs {"42", "2"}.
        String selection = "z_id = ? AND z_type_id = ?";
        String[] selectionArgs = { String.valueOf(getUserId()), String.valueOf(2) };

        CursorLoader cursorLoader = new CursorLoader(context,
                                                     uri,
                                                     ConferenceProvider.BASE_WEB_LINKS_PROJECTION,
                                                     selection,
                                                     selectionArgs,
                                                     null);

        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // One WebLink object is filled from each row in turn, so bindWebLinks receives it as left
        // after the final row. An empty cursor binds an object never filled from the cursor.
        cursor.moveToFirst();

        WebLink webLink = new WebLink();

        while (!cursor.isAfterLast()) {
            webLink.initFromCursor(cursor);
            cursor.moveToNext();
        }

        bindWebLinks(webLink);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {}

    public UserSectionFragment getUserSectionFragment() {
        return (UserSectionFragment) getParentFragment();
    }

    public Long getUserId() {
        return getUserSectionFragment().getUserId();
    }
}
