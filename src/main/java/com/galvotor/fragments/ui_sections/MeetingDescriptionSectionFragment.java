/*
 * Loads the meeting row from the conference provider and hands its title and content to the
 * inherited setupSection for display. The meeting id comes from the parent MeetingSectionFragment,
 * so this section must be nested inside one.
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

public class MeetingDescriptionSectionFragment extends ItemDescriptionSectionFragment implements LoaderManager.LoaderCallbacks<Cursor>
{
    private static final int MEETING_LOADER = 1;


    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // The loader is started once the activity exists, because onCreateLoader needs getActivity
        // and the parent fragment.
        getLoaderManager().initLoader(MEETING_LOADER, null, this);
    }


    public Loader<Cursor> onCreateLoader(int loaderId, Bundle args)
    {
        Context appContext = getActivity().getApplicationContext();
        // This is the same primary-key query as the basic info section; meeting 42 becomes the
        // argument "42".
        String selection = "events._id = ?";
        String[] selectionArgs = { Long.toString(getMeetingId()) };

        Uri uri = ConferenceProvider.MEETINGS_URI;
        uri = getConfig().buildUri(uri);

        CursorLoader loader = new CursorLoader(appContext, uri, ConferenceProvider.MEETING_PROJECTION,
                selection, selectionArgs, null);

        return loader;
    }


    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor)
    {
        String title = null;
        String description = null;

        cursor.moveToFirst();
        // If several rows match, the last row's title and content win. On an empty cursor both
        // stay null and setupSection is still called with nulls.
        while (! cursor.isAfterLast())
        {
            title = cursor.getString(cursor.getColumnIndex("title"));
            description = cursor.getString(cursor.getColumnIndex("content"));
            cursor.moveToNext();
        }

        setupSection(title, description);
    }


    public void onLoaderReset(Loader<Cursor> loader) {}


    public MeetingSectionFragment getMeetingSectionFragment()
    {
        // The cast requires a MeetingSectionFragment parent; any other parent throws
        // ClassCastException.
        return (MeetingSectionFragment)getParentFragment();

    }


    public Long getMeetingId()
    {
        return getMeetingSectionFragment().getMeetingId();
    }
}
