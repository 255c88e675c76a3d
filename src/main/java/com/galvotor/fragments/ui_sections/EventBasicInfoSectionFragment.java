/*
 * Shows an event's summary row at the top of the event screen and passes details from that row up
 * to the enclosing EventSectionFragment. onCreateView hides the inherited header and footer,
 * inflates one event item layout and creates the binder. onActivityCreated then starts a cursor
 * loader for the event's session row, using the id the parent supplies. When the row arrives,
 * onLoadFinished binds it into the item, stores map id, feature id and title on the parent, and
 * asks the parent to rebuild its menu. The binder field is set in onCreateView, which runs before
 * onActivityCreated starts the load.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galvotor.R;
import com.galvotor.binders.EventDataBinder;
import com.galvotor.contentproviders.ConferenceProvider;

public class EventBasicInfoSectionFragment extends UiSectionFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Loader id; it only has to be distinct among the loaders of this fragment's LoaderManager.
     */
    private static final int EVENT_LOADER = 1;

    private EventDataBinder mBinder;

    //
    // Fragment lifecycle
    //

    @Override
    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);
        // initLoader reuses an existing loader with this id, for example after a configuration
        // change, and delivers its last cursor again instead of querying anew.
        getLoaderManager().initLoader(EVENT_LOADER, null, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Only the event row is shown here, so the inherited header and footer are hidden.
        hideHeader();
        hideFooter();

        LinearLayout sectionContentLayout = getSectionContentLayout();
        // Clearing first leaves the content layout holding exactly the one item view added below,
        // whatever the superclass had put there.
        sectionContentLayout.removeAllViews();

        // Inflated with attachToRoot false so layout params come from the content layout, then
        // attached explicitly by addView.
        View userItemView = inflater.inflate(R.layout.section_event_item, sectionContentLayout, false);
        sectionContentLayout.addView(userItemView);

        // Kept as a field because onLoadFinished binds through it later.
        mBinder = new EventDataBinder(getBaseActivity());

        return rootView;
    }

    //
    // Loader callbacks
    //

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader loader = null;

        switch (id) {
        case EVENT_LOADER:
            Context context = getActivity().getApplicationContext();
            // Appends the event id as the last path segment, so event 42 gives SESSIONS_URI/42,
            // then applies getConfig().buildUri as every loader in these sections does.
            Uri uri = ContentUris.withAppendedId(ConferenceProvider.SESSIONS_URI, getEventId());
            uri = getConfig().buildUri(uri);
            loader = new CursorLoader(context, uri, ConferenceProvider.SESSIONS_PROJECTION, null, null, null);
            break;
        }

        // Any id other than EVENT_LOADER yields null; EVENT_LOADER is the only id this fragment
        // requests.
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Every row rebinds the same event_item view and overwrites the parent's fields, so with
        // several rows the values from the last row are what remain.
        data.moveToFirst();

        while (!data.isAfterLast()) {
            mBinder.bindListItem(getRootView().findViewById(R.id.event_item), getActivity(), data);

            Long mapId = data.getLong(data.getColumnIndex("map_id"));
            Long featureId = data.getLong(data.getColumnIndex("location_id"));
            // A map id of 0 counts as no map: the parent's map and feature ids are left untouched,
            // and the map menu item depends on mMapId being non-null.
            if (mapId != null && mapId != 0) {
                getEventSectionFragment().setMapId(mapId);
                getEventSectionFragment().setFeatureId(featureId);
            }

            getEventSectionFragment().setTitle(data.getString(data.getColumnIndex("title")));
            // Called after the setters so the parent's menu is rebuilt from the values just
            // stored.
            getEventSectionFragment().setupMenu();

            data.moveToNext();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    //
    // Helpers
    //

    public EventSectionFragment getEventSectionFragment() {
        // Assumes this section is nested inside an EventSectionFragment; any other parent makes
        // the cast throw ClassCastException.
        return (EventSectionFragment) getParentFragment();
    }

    /**
     * The id comes from the parent, which reads it from the hosting activity's fragment args.
     */
    public Long getEventId() {
        return getEventSectionFragment().getEventId();
    }
}
