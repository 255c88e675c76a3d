/*
 * Shows a spinner of groups for filtering posters and keeps the chosen group id. The id is
 * restored from the saved bundle or taken from the poster options, and the group list is loaded
 * through a CursorLoader owned by the parent fragment. Each load rebuilds the list with the "all
 * groups" item first, fills the adapter from it and selects the entry matching the id. Choices
 * only change the in-memory id until save or clear writes to the options.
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
import com.galvotor.adapters.GroupSpinnerAdapter;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.fragments.PosterFilterDialogFragment;
import com.galvotor.models.Group;
import com.galvotor.options.PosterOptions;

import java.util.ArrayList;

public class FilterByGroupComponent extends FilterComponent implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemSelectedListener {

    /**
     * Loader id within the parent fragment's LoaderManager; it must differ from the ids used by
     * other components sharing that fragment.
     */
    private static final int GROUP_LOADER = 2;

    private static final String GROUP_ID = "group_id";

    private Spinner mGroupSpinner;
    private ArrayList<Group> mGroups = new ArrayList<>();
    private GroupSpinnerAdapter mGroupSpinnerAdapter;
    /**
     * -2L marks "not restored yet"; restoreState swaps it for the saved or stored id.
     */
    private long mGroupId = -2L;

    public FilterByGroupComponent(PosterFilterDialogFragment parentFragment, View rootView, Bundle savedInstanceState) {
        super(parentFragment, rootView, savedInstanceState);

        // Runs first so that mGroupId is already set when the first load picks the spinner
        // position.
        restoreState(savedInstanceState);

        mGroupSpinner = (Spinner) rootView.findViewById(R.id.group_spinner);
        mGroupSpinnerAdapter = new GroupSpinnerAdapter(
                getBaseActivity(),
                R.layout.list_item_group,
                mGroups);
        mGroupSpinnerAdapter.setDropDownViewResource(R.layout.list_item_group);
        mGroupSpinner.setAdapter(mGroupSpinnerAdapter);
        mGroupSpinner.setOnItemSelectedListener(this);

        // mGroups is a new list after this call, so the adapter keeps the list it was built with
        // and is only updated through clear and add in the loader callbacks.
        resetGroups();

        getParentFragment().getLoaderManager().initLoader(GROUP_LOADER, null, this);
    }

    public void resetGroups() {
        mGroups = new ArrayList<>();
        mGroups.add(Group.getAllGroupsItem(getConfig()));
    }

    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mGroupId = savedInstanceState.getLong(GROUP_ID, -2L);
        }

        // Catches both a null bundle and a bundle without the key; a saved -1L from clear is kept,
        // only -2L falls through.
        if (mGroupId == -2L) {
            mGroupId = getPosterOptions().getGroupId();
        }
    }

    @Override
    public void saveState(Bundle outState) {
        outState.putLong(GROUP_ID, mGroupId);
    }

    /**
     * Returns 0, the "all groups" entry, when no group matches the current id.
     */
    public int getGroupPosition() {
        // With groups [all, 7, 12] and mGroupId 12 the loop stops at 2; with id 99 it runs to 3
        // and the method returns 0.
        int position = 0;

        while (position < mGroups.size()) {
            Group group = mGroups.get(position);
            if (group.getId() == mGroupId) {
                break;
            }
            position++;
        }

        return position < mGroups.size() ? position : 0;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri eventsUri = getConfig().buildUri(ConferenceProvider.GROUPS_URI);

        String sortBy = "UPPER( groups.name) ASC";
        CursorLoader loader = new CursorLoader(
                getBaseActivity(),
                eventsUri,
                ConferenceProvider.BASE_GROUPS_PROJECTION,
                null,
                null,
                sortBy);

        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        resetGroups();

        // On an empty cursor isAfterLast is true at once, leaving only the "all groups" item.
        data.moveToFirst();
        while (!data.isAfterLast()) {
            mGroups.add(Group.createFromCursor(data));
            data.moveToNext();
        }

        // Uses the freshly rebuilt mGroups, so the position is found among the loaded groups.
        mGroupSpinner.setSelection(getGroupPosition());

        mGroupSpinnerAdapter.clear();
        for (Group group : mGroups) {
            mGroupSpinnerAdapter.add(group);
        }

        mGroupSpinnerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        resetGroups();

        mGroupSpinnerAdapter.clear();
        for (Group group : mGroups) {
            mGroupSpinnerAdapter.add(group);
        }

        mGroupSpinnerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Group group = (Group) parent.getItemAtPosition(position);

        // Only the field changes here; the options see it when save is called.
        mGroupId = group.getId();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public PosterOptions getPosterOptions() {
        return (PosterOptions) getOptions();
    }

    @Override
    public void save() {
        getPosterOptions().setGroupId(mGroupId);
    }

    @Override
    public void clear() {
        // Writes straight to the options and leaves mGroupId and the spinner selection as they
        // are.
        getPosterOptions().setGroupId(-1L);
    }
}
