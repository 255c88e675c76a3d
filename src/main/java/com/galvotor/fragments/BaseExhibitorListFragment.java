package com.galvotor.fragments;

import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;

import com.galvotor.R;
import com.galvotor.adapters.SponsorListAdapter;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.interfaces.SortOptionsHandler;
import com.galvotor.models.Exhibitor;
import com.galvotor.options.ExhibitorOptions;
import com.galvotor.options.Options;

/**
 * List of exhibitors: the sponsor list's screen with the exhibitors' sort options (name, booth,
 * update) in place of the sponsorship levels.
 */
public abstract class BaseExhibitorListFragment extends BaseSponsorListFragment implements SortOptionsHandler {
    private static final String DIALOG_SORT_OPTIONS = "dialog_sort_options";

    @Override
    public void setupBottomActionBar(View view) {
        super.setupBottomActionBar(view);

        // The sort button is labelled and shown here, and the listener below replaces any the
        // sponsor list set.
        mBottomActionBarItem2.setText(getConfig().t(R.string.actions_sort).toUpperCase());
        mBottomActionBarItem2.setVisibility(View.VISIBLE);
        mBottomActionBarItem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment dialog = SortOptionsDialogFragment.newInstance(BaseExhibitorListFragment.this, 3,
                        getOptions().getSortIndex(), !TextUtils.isEmpty(getOptions().getTerms()));
                dialog.show(getChildFragmentManager(), DIALOG_SORT_OPTIONS);
            }
        });
    }

    /**
     * The sponsors' sort options are the exhibitors' with sponsorship first, so the adapter gets
     * the index one further on.
     */
    @Override
    public void setupAdapter() {
        // Example: exhibitor index 1 (booth) reaches the adapter as 2.
        setAdapter(new SponsorListAdapter(getActivity(), null, 0, getOptions().getSortIndex() + 1, canShowSectionHeaders()));
    }

    @Override
    public Uri getBaseUri() {
        return ConferenceProvider.EXHIBITORS_URI;
    }

    @Override
    public Options initOptions() {
        return new ExhibitorOptions(getConfig());
    }

    /**
     * Sorted by name or booth, the list has sections; by update or search it has none.
     */
    @Override
    public boolean canShowSectionHeaders() {
        // Index 0 (name) and 1 (booth) give sections; 2 (update) and every index past it,
        // including search, give none.
        return getOptions().getSortIndex() < 2;
    }

    @Override
    public void handleSortSelection(int sortIndex) {
        // The loader reads the options when it is created, so a restart applies the new sort.
        getOptions().setSortIndex(sortIndex);
        restartLoader();
    }
}
