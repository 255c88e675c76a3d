/*
 * Child section of a meeting screen that shows the meeting's event row and feeds data back to its
 * parent MeetingSectionFragment. onCreateView inflates the single event item and creates the
 * binder. onActivityCreated then starts a cursor loader keyed by the parent's meeting id. When
 * rows arrive, each is bound into the event item view, and its map id, location id and title are
 * pushed into the parent, which rebuilds its menu so the map action can appear.
 */
package com.galvotor.fragments.ui_sections;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galvotor.R;
import com.galvotor.binders.EventDataBinder;
import com.galvotor.contentproviders.ConferenceProvider;

public class MeetingBasicInfoSectionFragment extends UiSectionFragment implements LoaderManager.LoaderCallbacks<Cursor>
{
    /**
     * The id only has to be unique within this fragment's own LoaderManager, so sibling sections
     * can reuse the value 1.
     */
    private static final int         MEETING_LOADER = 1;
    private              EventDataBinder   mBinder;

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // The loader starts after onCreateView, so mBinder and the event item view exist by the
        // time onLoadFinished binds into them; initLoader reuses an existing loader on recreation.
        getLoaderManager().initLoader(MEETING_LOADER, null, this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        hideHeader();
        hideFooter();

        LinearLayout sectionContentLayout = getSectionContentLayout();
        // After clearing, the event item is the only child, which is why it can later be found by
        // R.id.event_item.
        sectionContentLayout.removeAllViews();

        View userItemView = inflater.inflate(R.layout.section_event_item, sectionContentLayout, false);
        sectionContentLayout.addView(userItemView);

        mBinder = new EventDataBinder(getBaseActivity());

        return rootView;
    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args)
    {
        Context appContext = getActivity().getApplicationContext();
        // Filters by primary key to the one meeting; for example, meeting id 42 is bound as the
        // string argument "42".
        String selection = "events._id = ?";
        String[] selectionArgs = { Long.toString(getMeetingId()) };

        Uri uri = ConferenceProvider.MEETINGS_URI;
        uri = getConfig().buildUri(uri);

        CursorLoader loader = new CursorLoader(appContext, uri, ConferenceProvider.MEETING_PROJECTION,
                selection, selectionArgs, null);

        return loader;
    }


    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor)
    {
        cursor.moveToFirst();

        cursor.moveToFirst();
        // Every row is bound into the same event item view and pushed to the same parent, so if
        // several rows came back, the last one's values win.
        while (! cursor.isAfterLast())
        {

            mBinder.bindListItem(getRootView().findViewById(R.id.event_item),
                    getActivity(), cursor);

            Long mapId = cursor.getLong(cursor.getColumnIndex("map_id"));
            Long featureId = cursor.getLong(cursor.getColumnIndex("location_id"));

            // A map id of 0 counts as no map: the parent's ids are then left as they were (null at
            // first), so its menu gets no map item.
            if ((mapId != null) && (mapId != 0L))
            {
                getMeetingSectionFragment().setMapId(mapId);
                getMeetingSectionFragment().setFeatureId(featureId);

            }

            // The title becomes the parent's name for child sections such as notes. setupMenu runs
            // after the map id is set so the parent's setupMenuItems can see it.
            getMeetingSectionFragment().setTitle(cursor.getString(cursor.getColumnIndex("title")));
            getMeetingSectionFragment().setupMenu();

            cursor.moveToNext();
        }
    }


    @Override
    public void onLoaderReset(Loader<Cursor> loader) {}


    /**
     * The cast requires this fragment to be nested as a child of MeetingSectionFragment; any other
     * parent throws ClassCastException.
     */
    public MeetingSectionFragment getMeetingSectionFragment()
    {
        return (MeetingSectionFragment)getParentFragment();

    }


    public Long getMeetingId()
    {
        return getMeetingSectionFragment().getMeetingId();
    }
}
