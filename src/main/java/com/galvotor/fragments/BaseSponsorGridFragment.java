/*
 * Shows sponsors in a grid with pinned section headers, loaded through a SponsorCursorLoader built
 * from the shared options. The bottom bar has a filter button and a sort button. Each opens a
 * dialog that reports back to this fragment, and the handler stores the choice in the options and
 * restarts the loader. When a load finishes, the cursor goes to the inner exhibitor adapter.
 * Section headers from the loader are applied only for sort index 0. The class is abstract, so
 * concrete subclasses finish the base grid contract.
 */
package com.galvotor.fragments;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;

import com.galvotor.R;
import com.galvotor.adapters.ExhibitorGridAdapter;
import com.galvotor.astickyheader.PinnedSectionGridView;
import com.galvotor.astickyheader.SimpleSectionedGridAdapter;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.interfaces.SortOptionsHandler;
import com.galvotor.interfaces.TagFilterHandler;
import com.galvotor.loaders.SponsorCursorLoader;
import com.galvotor.models.Exhibitor;
import com.galvotor.models.Tag;
import com.galvotor.options.Options;
import com.galvotor.options.SponsorOptions;

import java.util.List;

public abstract class BaseSponsorGridFragment extends BaseGridFragment implements SortOptionsHandler, TagFilterHandler {
    private static final String DIALOG_SORT_OPTIONS = "dialog_sort_options";
    private static final String DIALOG_TAG_FILTER = "dialog_tag_filter";

    /**
     * Inner cursor adapter. The grid is given only the sectioned wrapper, so cursors are swapped
     * here while sections are set on the wrapper.
     */
    private CursorAdapter mAdapter;
    private SimpleSectionedGridAdapter mSimpleSectionedGridAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opts into the options menu, where setupMenuItems adds the search item.
        setHasOptionsMenu(true);
    }

    @Override
    public void setupMenuItems(Menu menu) {
        setupSearchMenuItem(menu);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_base_sponsor_grid;
    }

    @Override
    public void setupGridView(View view) {
        PinnedSectionGridView gridView = (PinnedSectionGridView) view.findViewById(R.id.gridview);
        gridView.setShadowVisible(false);
        setGridView(gridView);
    }

    @Override
    public void setupBottomActionBar(View view) {
        super.setupBottomActionBar(view);
        mBottomActionBar.setVisibility(View.VISIBLE);
        mBottomActionBarItem1.setText(getConfig().t(R.string.actions_filter).toUpperCase());
        mBottomActionBarItem1.setVisibility(View.VISIBLE);
        mBottomActionBarItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the current and default tags and this fragment as its handler,
                // so the user's choice comes back through handleTagsSelection.
                DialogFragment dialog = TagFilterDialogFragment.newInstance(getOptions().getTags(),
                        getOptions().getDefaultTags(), 11,
                        BaseSponsorGridFragment.this);
                dialog.show(getChildFragmentManager(), DIALOG_TAG_FILTER);
            }
        });
        mBottomActionBarItem2.setText(getConfig().t(R.string.actions_sort).toUpperCase());
        mBottomActionBarItem2.setVisibility(View.VISIBLE);
        mBottomActionBarItem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last flag is true only when search terms are set, so the dialog can tell
                // whether a search is active; the result returns via handleSortSelection.
                DialogFragment dialog = SortOptionsDialogFragment.newInstance(BaseSponsorGridFragment.this, 30,
                        getOptions().getSortIndex(), !TextUtils.isEmpty(getOptions().getTerms()));
                dialog.show(getChildFragmentManager(), DIALOG_SORT_OPTIONS);
            }
        });
        // Runs after the plain filter label is set above, so a restored tag count is shown
        // straight away.
        updateBottomActionBarText();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Relies on the grid item adapter having stored an Exhibitor under this tag on the clicked
        // view; a view without it would cause a NullPointerException here.
        Exhibitor exhibitor = (Exhibitor) view.getTag(R.id.tag_exhibitor);
        getRouter().showExhibitor(id, exhibitor.getSponsor());
    }

    @Override
    public void setupAdapter() {
        mAdapter = new ExhibitorGridAdapter(getActivity(), null, 0);
        mSimpleSectionedGridAdapter = new SimpleSectionedGridAdapter(getActivity(), mAdapter,
                R.layout.sponsor_grid_item_header, R.id.sponsor_grid_item_header, R.id.sponsor_header);
        mSimpleSectionedGridAdapter.setGridView(getGridView());
        // Starts with no sections, so the grid shows a flat list until the first load delivers
        // data.
        mSimpleSectionedGridAdapter.setSections(new SimpleSectionedGridAdapter.Section[0]);
        getGridView().setAdapter(mSimpleSectionedGridAdapter);
    }

    @Override
    public Uri getBaseUri() {
        return ConferenceProvider.SPONSORS_URI;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri uri = buildUri();

        // Records the URI this load is built for before the loader is created.
        setPrevUri(uri.toString());

        return new SponsorCursorLoader(getActivity(), buildUri(), ConferenceProvider.EXHIBITORS_PROJECTION, null,
                null, getOptions().getSortBy());
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        mAdapter.swapCursor(cursor);

        // Sections only match the row order when sort index 0 is used. For any other sort the
        // sections are cleared, so stale headers from an earlier load cannot point at wrong
        // positions.
        if (getOptions().getSortIndex() == 0) {
            SponsorCursorLoader sponsorCursorLoader = (SponsorCursorLoader) loader;

            mSimpleSectionedGridAdapter.setSections(sponsorCursorLoader.getSections()
                    .toArray(new SimpleSectionedGridAdapter.Section[0]));
        } else {
            mSimpleSectionedGridAdapter.setSections(new SimpleSectionedGridAdapter.Section[0]);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the cursor and the sections together, so the wrapper never maps headers onto data
        // that has been released.
        mAdapter.swapCursor(null);
        mSimpleSectionedGridAdapter.setSections(new SimpleSectionedGridAdapter.Section[0]);
    }

    @Override
    public Options initOptions() {
        return new SponsorOptions(getConfig());
    }

    @Override
    public void handleSortSelection(int selection) {
        // Stores the choice first, because restarting the loader calls onCreateLoader again, which
        // reads the sort order from the options.
        getOptions().setSortIndex(selection);
        restartLoader();
    }

    @Override
    public void handleTagsSelection(List<Tag> tags) {
        getOptions().setTags(tags);
        restartLoader();
    }

    @Override
    public void updateBottomActionBarText() {
        if (mBottomActionBarItem1 != null) {
            // For example, with three selected tags and a translated label of "Filter", the button
            // reads "FILTER (3)"; with none it reads "FILTER". The null check covers calls made
            // before setupBottomActionBar has run.
            int count = getOptions().getTags().size();

            if (count > 0) {
                mBottomActionBarItem1.setText(getConfig().t(R.string.actions_filter).toUpperCase() + " (" + count + ")");
            } else {
                mBottomActionBarItem1.setText(getConfig().t(R.string.actions_filter).toUpperCase());
            }
        }
    }
}
