/*
 * Shows a spinner of conference tracks, headed by an "all tracks" entry, and keeps the id of the
 * chosen track. The id comes from saved state or, failing that, from the event options. The loader
 * fills the list from the tracks provider, sorted by name, and then selects the position of the
 * stored id. Picking an item only updates the stored id.
 */
package com.galvotor.fragments;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.galvotor.R;
import com.galvotor.adapters.TrackSpinnerAdapter;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.models.Track;
import com.galvotor.options.EventOptions;

import java.util.ArrayList;

public class FilterByTrackFragment extends FilterFragment
    implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemSelectedListener {
    private ArrayList<Track> mTracks = new ArrayList<>();
    /**
     * -2 marks "not set yet"; restoreState swaps it for the track id from the event options.
     */
    private long             mTrackId = -2L;
    private Spinner          mTrackSpinner;
    private TrackSpinnerAdapter mTrackSpinnerAdapter;

    private static final int TRACK_LOADER = 1;

    private static final String TRACK_ID  = "track_id";


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before the adapter is built, so the stored id is ready when the first load selects
        // a position.
        restoreState(savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_filter_by_track, container, false);

        mTrackSpinner = (Spinner)rootView.findViewById(R.id.track_spinner);
        // mTracks is later replaced by fresh lists in resetTracks, so the loader callbacks refill
        // the adapter through clear and add.
        mTrackSpinnerAdapter = new TrackSpinnerAdapter(getBaseActivity(), R.layout.list_item_track,
            mTracks);
        mTrackSpinnerAdapter.setDropDownViewResource(R.layout.list_item_track);

        mTrackSpinner.setAdapter(mTrackSpinnerAdapter);
        mTrackSpinner.setOnItemSelectedListener(this);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Starts the list with only the all-tracks item before any rows arrive.
        resetTracks();

        getLoaderManager().initLoader(TRACK_LOADER, null, this);
    }

    public void resetTracks() {
        mTracks = new ArrayList<>();

        // The all-tracks item is always at position 0, which is the fallback position in
        // getTrackPosition.
        mTracks.add(Track.getAllTracksItem(getConfig()));
    }

    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mTrackId = savedInstanceState.getLong(TRACK_ID, -2L);
        }

        // Covers both a missing bundle and a bundle without the key; both leave -2 and fall back
        // to the options.
        if (mTrackId == -2L) {
            mTrackId = getEventOptions().getTrackId();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // restoreState reads this back, so a selection made in the spinner survives recreation.
        outState.putLong(TRACK_ID, mTrackId);
    }

    /**
     * Linear search for the stored id; if nothing matches it returns 0, the "all tracks" entry.
     */
    public int getTrackPosition() {
        int position = 0;

        while (position < mTracks.size() && mTracks.get(position).getId() != mTrackId) {
            position++;
        }

        // Example: tracks [all, A id 5, B id 9] with stored id 9 stop at 2; with stored id 7 the
        // loop reaches 3, the size, and 0 is returned.
        return position < mTracks.size() ? position : 0;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        Uri uri = getConfig().buildUri(ConferenceProvider.BASE_TRACKS_URI);
        // Sorts by name, ignoring case.
        String sortBy = "UPPER( name) ASC";
        CursorLoader loader =
            new CursorLoader(getActivity(), uri, ConferenceProvider.BASE_TRACKS_PROJECTION, null,
                null, sortBy);

        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        resetTracks();

        // With an empty cursor, moveToFirst fails and isAfterLast is already true, so only the
        // all-tracks item remains.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            mTracks.add(Track.createFromCursor(cursor));
            cursor.moveToNext();
        }

        mTrackSpinnerAdapter.clear();
        for (Track track : mTracks) {
            mTrackSpinnerAdapter.add(track);
        }
        mTrackSpinnerAdapter.notifyDataSetChanged();

        // Selection is set after the adapter is refilled, so the position matches its new contents.
        mTrackSpinner.setSelection(getTrackPosition());
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
        // Leaves the adapter with just the all-tracks item, dropping rows from the released
        // cursor.
        resetTracks();

        mTrackSpinnerAdapter.clear();
        for (Track track : mTracks) {
            mTrackSpinnerAdapter.add(track);
        }

        mTrackSpinnerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        Track track = (Track) adapterView.getItemAtPosition(position);
        mTrackId = track.getId();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    public EventOptions getEventOptions() {
        // Assumes the options of the grandparent list fragment are EventOptions.
        return (EventOptions)getOptions();
    }

}
