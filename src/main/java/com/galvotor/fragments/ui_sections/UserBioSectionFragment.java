/*
 * Once the activity exists, starts a cursor loader that queries the user detail URI for the parent
 * section's id, asking only for full name and bio, then passes the first row's values to
 * setupSection.
 */
package com.galvotor.fragments.ui_sections;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.galvotor.contentproviders.ConferenceProvider;

/**
 * Shows a short preview of the user's bio; the footer opens it whole. The user is the item of the
 * parent section (a user's or a lead's profile).
 */
public class UserBioSectionFragment extends ItemDescriptionSectionFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final int USER_LOADER = 1;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initLoader reuses an existing loader with this id after recreation instead of querying
        // again.
        getLoaderManager().initLoader(USER_LOADER, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The parent fragment must be a ParentSectionFragment; its parent id is taken as the
        // user's id.
        long userId = ((ParentSectionFragment) getParentFragment()).getParentId();
        Uri uri = getConfig().buildUri(ContentUris.withAppendedId(ConferenceProvider.USER_DETAIL_URI, userId));
        return new CursorLoader(getActivity().getApplicationContext(), uri,
                new String[] { "full_name", "bio" }, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        String name = null;
        String bio = null;
        // An empty cursor leaves both values null, and setupSection is still called with them.
        if (data.moveToFirst()) {
            name = data.getString(data.getColumnIndex("full_name"));
            bio = data.getString(data.getColumnIndex("bio"));
        }
        setupSection(name, bio);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }
}
