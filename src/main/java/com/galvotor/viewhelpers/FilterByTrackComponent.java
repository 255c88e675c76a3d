/*
 * Shows a spinner of event tracks and keeps the chosen track id for the event filter. The id comes
 * from the bundle, or from the event options when none was saved, and a CursorLoader on the parent
 * fragment loads tracks sorted by name. Each load rebuilds the list with the "all tracks" item
 * first, fills the adapter and selects the entry matching the id. Selection changes only the field
 * until save or clear writes to the event options.
 */
package com.galvotor.viewhelpers;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.galvotor.R;
import com.galvotor.adapters.TrackSpinnerAdapter;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.fragments.EventFilterDialogFragment;
import com.galvotor.models.Track;
import com.galvotor.options.EventOptions;

import java.util.ArrayList;

public class FilterByTrackComponent extends FilterComponent implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemSelectedListener {

    private static final String TRACK_ID = "track_id";

    /**
     * Loader id in the parent fragment's LoaderManager, distinct from the group and institution
     * loader ids.
     */
    private static final int TRACK_LOADER = 1;

    private Spinner mTrackSpinner;
    private ArrayList<Track> mTracks = new ArrayList<>();
    private TrackSpinnerAdapter mTrackSpinnerAdapter;
    /**
     * -2L means "not restored yet" and is replaced in restoreState by the saved or stored id.
     */
    private long mTrackId = -2L;

    public FilterByTrackComponent(EventFilterDialogFragment parentFragment, View rootView, Bundle savedInstanceState) {
        super(parentFragment, rootView, savedInstanceState);

        // Sets mTrackId before the loader starts so the first load can select the matching track.
        restoreState(savedInstanceState);

        mTrackSpinner = (Spinner) rootView.findViewById(R.id.track_spinner);
        mTrackSpinnerAdapter = new TrackSpinnerAdapter(
                getBaseActivity(),
                R.layout.list_item_track,
                mTracks);
        mTrackSpinnerAdapter.setDropDownViewResource(R.layout.list_item_track);
        mTrackSpinner.setAdapter(mTrackSpinnerAdapter);
        mTrackSpinner.setOnItemSelectedListener(this);

        // mTracks becomes a new list after the adapter took the old one, so the adapter is
        // refreshed only by clear and add in the loader callbacks.
        resetTracks();

        getParentFragment().getLoaderManager().initLoader(TRACK_LOADER, null, this);
    }

    public void resetTracks() {
        mTracks = new ArrayList<>();
        mTracks.add(Track.getAllTracksItem(getConfig()));
    }

    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mTrackId = savedInstanceState.getLong(TRACK_ID, -2L);
        }

        // True for a null bundle or a missing key; a saved -1L from clear is kept as is.
        if (mTrackId == -2L) {
            mTrackId = getEventOptions().getTrackId();
        }
    }

    @Override
    public void saveState(Bundle outState) {
        outState.putLong(TRACK_ID, mTrackId);
    }

    /**
     * Returns 0, the "all tracks" entry, when no track matches the current id.
     */
    public int getTrackPosition() {
        // With tracks [all, 3, 8] and mTrackId 8 the loop stops at 2; with id 50 it reaches 3 and
        // 0 is returned.
        int position = 0;

        while (position < mTracks.size()) {
            Track track = mTracks.get(position);
            if (track.getId() == mTrackId) {
                break;
            }
            position++;
        }

        return position < mTracks.size() ? position : 0;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri eventsUri = getConfig().buildUri(ConferenceProvider.BASE_TRACKS_URI);

        String sortBy = "UPPER( name) ASC";
        CursorLoader loader = new CursorLoader(
                getBaseActivity(),
                eventsUri,
                ConferenceProvider.BASE_TRACKS_PROJECTION,
                null,
                null,
                sortBy);

        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        resetTracks();

        // An empty cursor is already after last, so only the "all tracks" item remains.
        data.moveToFirst();
        while (!data.isAfterLast()) {
            mTracks.add(Track.createFromCursor(data));
            data.moveToNext();
        }

        // Looks up the position in the just rebuilt mTracks.
        mTrackSpinner.setSelection(getTrackPosition());

        mTrackSpinnerAdapter.clear();
        for (Track track : mTracks) {
            mTrackSpinnerAdapter.add(track);
        }

        mTrackSpinnerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        resetTracks();

        mTrackSpinnerAdapter.clear();
        for (Track track : mTracks) {
            mTrackSpinnerAdapter.add(track);
        }

        mTrackSpinnerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Track track = (Track) parent.getItemAtPosition(position);

        // Stays local until save writes it to the event options.
        mTrackId = track.getId();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public EventOptions getEventOptions() {
        return (EventOptions) getOptions();
    }

    @Override
    public void save() {
        getEventOptions().setTrackId(mTrackId);
    }

    @Override
    public void clear() {
        // Touches only the options; mTrackId and the spinner keep their current values.
        getEventOptions().setTrackId(-1L);
    }
}
