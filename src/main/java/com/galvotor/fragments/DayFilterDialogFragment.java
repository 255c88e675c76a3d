/*
 * Offers a single-choice dialog for filtering by conference day. The list begins with an all-days
 * entry, and the current conference's days are added after it as they load. Each loaded day gets
 * an index equal to its list position, so the preselected day's index checks the matching row.
 * Tapping a row hands that day to the caller's DayFilterHandler and closes the dialog.
 */
package com.galvotor.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.widget.ArrayAdapter;

import com.galvotor.R;
import com.galvotor.activities.BaseActivity;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.GalvotorProvider;
import com.galvotor.interfaces.DayFilterHandler;
import com.galvotor.models.ConferenceDay;

import java.util.ArrayList;

public class DayFilterDialogFragment extends DialogFragment implements
        LoaderManager.LoaderCallbacks<Cursor> {

    public static final int CONFERENCE_DAYS_LOADER = 1;

    private DayFilterHandler mCallback;
    private ConferenceDay mConferenceDay;

    /**
     * Backs mAdapter directly, so changes here appear once notifyDataSetChanged is called.
     */
    private ArrayList<ConferenceDay> mConferenceDays;
    private ArrayAdapter<ConferenceDay> mAdapter;

    public DayFilterDialogFragment() {
        mConferenceDays = new ArrayList<>();
    }

    public static DayFilterDialogFragment newInstance(DayFilterHandler callback,
                                                      ConferenceDay conferenceDay) {
        DayFilterDialogFragment fragment = new DayFilterDialogFragment();

        fragment.mCallback = callback;
        fragment.mConferenceDay = conferenceDay;

        return fragment;
    }

    public Config getConfig() {
        return ((BaseActivity) getActivity()).getConfig();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(getConfig().t(R.string.actions_filter_by_day));

        // Day loading starts when the dialog is created and uses the conference id currently set
        // in config.
        getLoaderManager().initLoader(CONFERENCE_DAYS_LOADER, null, this);

        resetDays();

        mAdapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_list_item_single_choice, mConferenceDays);

        builder.setSingleChoiceItems(mAdapter,
                mConferenceDay == null ? 0 : mConferenceDay.getIndex(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ConferenceDay selectedConferenceDay = mAdapter
                                .getItem(i);

                        mCallback.handleDaySelection(selectedConferenceDay);
                        // Canceling right after the callback means a single tap both selects a day
                        // and dismisses the dialog.
                        dialogInterface.cancel();
                    }
                });

        AlertDialog dialog = builder.create();

        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    /**
     * Clearing and then adding the all-days item leaves it as the only entry, at position 0,
     * before any rows are added.
     */
    public void resetDays() {
        mConferenceDays.clear();

        mConferenceDays.add(ConferenceDay.getAllDaysItem(getConfig()));
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String conferenceId = Long.toString(getConfig().getConferenceId());

        String where = "conferences._id = ?";
        String[] whereArgs = new String[]{conferenceId};

        CursorLoader loader = new CursorLoader(getActivity(),
                GalvotorProvider.CONFERENCE_DAYS_URI,
                GalvotorProvider.CONFERENCE_DAYS_PROJECTION, where, whereArgs,
                null);

        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        resetDays();

        cursor.moveToFirst();

        // Indices start at 1 because position 0 holds the all-days item. Example: with two loaded
        // days the list is all days, then the first day at index 1 and the second at index 2,
        // matching their adapter positions.
        int index = 1;

        while (!cursor.isAfterLast()) {
            ConferenceDay conferenceDay = new ConferenceDay();

            conferenceDay.setIndex(index++);
            conferenceDay.initFromCursor(getActivity(), cursor);

            mConferenceDays.add(conferenceDay);

            cursor.moveToNext();
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
        // Leaves only the all-days entry once the cursor is gone.
        resetDays();

        mAdapter.notifyDataSetChanged();
    }
}
