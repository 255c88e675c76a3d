/*
 * Loads a poster's title and content and hands both to the inherited setupSection. The poster id
 * comes from the parent PosterSectionFragment, and the query asks for just those two columns.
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

public class PosterDescriptionSectionFragment extends ItemDescriptionSectionFragment
        implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final int POSTER_LOADER = 1;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

        LoaderManager lm = getLoaderManager();

        // Id 1 is also the basic-info section's loader id; the two do not clash because each
        // fragment has its own loader manager.
        lm.initLoader(POSTER_LOADER, null, this);
	}

    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Context c = getActivity().getApplicationContext();

        Uri uri = ContentUris.withAppendedId(ConferenceProvider.POSTERS_URI,
                getPosterId());
        uri = getConfig().buildUri(uri);
        String[] projection = {
                "title",
                "content"
        };

        CursorLoader loader = new CursorLoader(c, uri, projection, null, null, null);

        return loader;
    }

    public void onLoadFinished(Loader<Cursor> loader, Cursor c) {
        // Both start as null, so an empty cursor still reaches setupSection, with null title and
        // description.
        String title = null;
        String description = null;

        c.moveToFirst();

        // If several rows come back, only the last row's values survive the loop.
        while (!c.isAfterLast()) {
            title = c.getString(c.getColumnIndex("title"));
            description = c.getString(c.getColumnIndex("content"));

            c.moveToNext();
        }

        setupSection(title, description);
    }

    public void onLoaderReset(Loader<Cursor> loader) {
    }

    public PosterSectionFragment getPosterSectionFragment() {
        return (PosterSectionFragment) getParentFragment();
    }

    public Long getPosterId() {
        return getPosterSectionFragment().getPosterId();
    }
}
