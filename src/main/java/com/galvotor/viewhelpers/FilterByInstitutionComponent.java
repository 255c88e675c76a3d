/*
 * Lets the user filter posters by institution through a spinner filled from the distinct
 * institution values loaded by a CursorLoader. The first entry is always the localized "all" text,
 * and choosing it stores null as the institution name. The name is restored from the bundle or
 * from the poster options, then used after each load to select its entry. Picking an entry changes
 * only the field until save copies it into the options or clear nulls them.
 */
package com.galvotor.viewhelpers;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.galvotor.R;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.fragments.PosterFilterDialogFragment;
import com.galvotor.options.PosterOptions;

import java.util.ArrayList;

public class FilterByInstitutionComponent extends FilterComponent implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemSelectedListener {

    private static final String TAG = "FilterByInstitutionComponent";

    private static final String INSTITUTION_NAME = "institution_name";

    /**
     * Loader id in the parent fragment's LoaderManager, kept apart from the group and track loader
     * ids.
     */
    private static final int INSTITUTION_LOADER = 3;

    private Spinner mSpinner;
    private ArrayList<String> mInstitutions = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    /**
     * Null means no institution filter; it is also what position 0 maps to.
     */
    private String mInstitutionName;

    public FilterByInstitutionComponent(PosterFilterDialogFragment parentFragment, View rootView, Bundle savedInstanceState) {
        super(parentFragment, rootView, savedInstanceState);

        restoreState(savedInstanceState);

        mSpinner = (Spinner) rootView.findViewById(R.id.institution_spinner);
        mAdapter = new ArrayAdapter<>(
                getBaseActivity(),
                R.layout.list_item_institution,
                R.id.institution,
                mInstitutions);
        mAdapter.setDropDownViewResource(R.layout.list_item_institution_drop_down);
        mSpinner.setAdapter(mAdapter);
        mSpinner.setOnItemSelectedListener(this);

        // Replaces mInstitutions after it was handed to the adapter, so the adapter is refreshed
        // only by clear and add in the loader callbacks.
        resetInstitutions();

        getParentFragment().getLoaderManager().initLoader(INSTITUTION_LOADER, null, this);
    }

    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mInstitutionName = savedInstanceState.getString(INSTITUTION_NAME);
        }

        // A null or empty saved name falls back to the options, so an "all" choice saved as null
        // is replaced by whatever the options hold.
        if (TextUtils.isEmpty(mInstitutionName)) {
            mInstitutionName = getPosterOptions().getInstitutionName();
        }
    }

    @Override
    public void saveState(Bundle outState) {
        outState.putString(INSTITUTION_NAME, mInstitutionName);
    }

    public void resetInstitutions() {
        mInstitutions = new ArrayList<>();
        mInstitutions.add(getConfig().t(R.string.all));
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri institutionsUri = getConfig().buildUri(ConferenceProvider.INSTITUTIONS_URI);

        // Sorts case-insensitively, while indexOf later matches names by exact case.
        String sortBy = "UPPER( posters.institution) ASC";
        // Single column, read by index 0 in onLoadFinished.
        String[] projection = {"institution"};
        CursorLoader loader = new CursorLoader(
                getBaseActivity(),
                institutionsUri,
                projection,
                null,
                null,
                sortBy);

        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        resetInstitutions();

        data.moveToFirst();
        while (!data.isAfterLast()) {
            String institution = data.getString(0);
            // Skips null and empty values so no blank entry sits beside "all".
            if (!TextUtils.isEmpty(institution)) {
                mInstitutions.add(institution);
            }
            data.moveToNext();
        }

        int position;
        if (!TextUtils.isEmpty(mInstitutionName)) {
            // A saved name no longer in the loaded list falls back to 0, the "all" entry.
            position = Math.max(mInstitutions.indexOf(mInstitutionName), 0);
        } else {
            position = 0;
        }
        // For a loaded list [all, A, B] and a saved name "B", position is 2; for a name not
        // present indexOf gives -1 and the selection is 0.
        mSpinner.setSelection(position);

        mAdapter.clear();
        for (String institution : mInstitutions) {
            mAdapter.add(institution);
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        resetInstitutions();

        mAdapter.clear();
        for (String institution : mInstitutions) {
            mAdapter.add(institution);
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the "all" entry from resetInstitutions, so it clears the filter instead of
        // storing the localized text.
        if (position == 0) {
            mInstitutionName = null;
        } else {
            mInstitutionName = (String) parent.getItemAtPosition(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public PosterOptions getPosterOptions() {
        return (PosterOptions) getOptions();
    }

    @Override
    public void save() {
        // Can write null, which has the same effect on the options as clear.
        getPosterOptions().setInstitutionName(mInstitutionName);
    }

    @Override
    public void clear() {
        getPosterOptions().setInstitutionName(null);
    }
}
