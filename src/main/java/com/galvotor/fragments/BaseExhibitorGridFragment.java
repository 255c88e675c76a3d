/*
 * Reuses the sponsor grid's setup but points it at the exhibitors' URI and ExhibitorOptions. The
 * bottom bar's sort item gets a new click listener that opens the exhibitors' sort dialog with
 * this fragment as handler. Loading goes through a SponsorCursorLoader whose getSections is
 * overridden, so the grid receives no sections whatever the sort.
 */
package com.galvotor.fragments;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;

import com.galvotor.R;
import com.galvotor.astickyheader.SimpleSectionedGridAdapter;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.loaders.SponsorCursorLoader;
import com.galvotor.options.ExhibitorOptions;
import com.galvotor.options.Options;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of exhibitors: the sponsor grid's screen with the exhibitors' sort options. Exhibitors are
 * not sorted by sponsorship, so the grid has no sections.
 */
public abstract class BaseExhibitorGridFragment extends BaseSponsorGridFragment {
    private static final String DIALOG_SORT_OPTIONS = "dialog_sort_options";

    @Override
    public void setupBottomActionBar(View view) {
        super.setupBottomActionBar(view);

        // This runs after super.setupBottomActionBar, so it replaces whatever listener the sponsor
        // grid put on item 2.
        mBottomActionBarItem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last argument tells the dialog whether a search term is set; the current
                // sort index is passed so it can be preselected.
                DialogFragment dialog = SortOptionsDialogFragment.newInstance(BaseExhibitorGridFragment.this, 3,
                        getOptions().getSortIndex(), !TextUtils.isEmpty(getOptions().getTerms()));
                dialog.show(getChildFragmentManager(), DIALOG_SORT_OPTIONS);
            }
        });
    }

    @Override
    public Uri getBaseUri() {
        return ConferenceProvider.EXHIBITORS_URI;
    }

    @Override
    public Options initOptions() {
        return new ExhibitorOptions(getConfig());
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The URI is recorded through setPrevUri, then built again for the loader itself.
        setPrevUri(buildUri().toString());

        return new SponsorCursorLoader(getActivity(), buildUri(), ConferenceProvider.EXHIBITORS_PROJECTION, null,
                null, getOptions().getSortBy()) {
            @Override
            public List<SimpleSectionedGridAdapter.Section> getSections() {
                // A new empty list on each call means no section headers are inserted into the
                // grid.
                return new ArrayList<SimpleSectionedGridAdapter.Section>();
            }
        };
    }
}
