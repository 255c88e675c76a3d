/*
 * Shows sponsors as a list loaded by a plain CursorLoader on the sponsors URI, using the shared
 * options' sort order. The bottom bar offers only a tag filter. Its dialog reports back through
 * handleTagsSelection, which updates the options and restarts the loader. The adapter is told the
 * sort index, and whether section headers apply, when it is created.
 */
package com.galvotor.fragments;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

import com.galvotor.R;
import com.galvotor.adapters.SponsorListAdapter;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.interfaces.TagFilterHandler;
import com.galvotor.models.Exhibitor;
import com.galvotor.models.Tag;
import com.galvotor.options.Options;
import com.galvotor.options.SponsorOptions;

import java.util.List;

public abstract class BaseSponsorListFragment extends BaseListFragment implements TagFilterHandler {
    private static final String DIALOG_TAG_FILTER = "dialog_tag_filter";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void setupMenuItems(Menu menu) {
        setupSearchMenuItem(menu);
    }

    @Override
    public void setupBottomActionBar(View view) {
        super.setupBottomActionBar(view);
        mBottomActionBar.setVisibility(View.VISIBLE);
        // Base label first; updateBottomActionBarText at the end adds the tag count when tags are
        // selected.
        mBottomActionBarItem1.setText(getConfig().t(R.string.actions_filter).toUpperCase());
        mBottomActionBarItem1.setVisibility(View.VISIBLE);
        mBottomActionBarItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This fragment is passed as the handler, so the selected tags arrive in
                // handleTagsSelection.
                DialogFragment dialog = TagFilterDialogFragment.newInstance(getOptions().getTags(),
                        getOptions().getDefaultTags(), 11,
                        BaseSponsorListFragment.this);
                dialog.show(getChildFragmentManager(), DIALOG_TAG_FILTER);
            }
        });
        updateBottomActionBarText();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The Exhibitor is read from the row's expander child view, not from the row itself, so
        // row layouts must keep that view and its tag.
        Exhibitor exhibitor = (Exhibitor) v.findViewById(R.id.expander).getTag(R.id.tag_exhibitor);
        getRouter().showExhibitor(id, exhibitor.getSponsor());
    }

    @Override
    public void handleTagsSelection(List<Tag> tags) {
        // Options are updated before the restart, so the new loader's URI and sort order reflect
        // the chosen tags.
        getOptions().setTags(tags);
        restartLoader();
    }

    @Override
    public void updateBottomActionBarText() {
        if (mBottomActionBarItem1 != null) {
            int count = getOptions().getTags().size();

            if (count > 0) {
                mBottomActionBarItem1.setText(getConfig().t(R.string.actions_filter).toUpperCase() + " (" + count + ")");
            } else {
                mBottomActionBarItem1.setText(getConfig().t(R.string.actions_filter).toUpperCase());
            }
        }
    }

    @Override
    public void setupAdapter() {
        // The sort index and the header flag are read once, here, when the adapter is built.
        setAdapter(new SponsorListAdapter(getActivity(), null, 0, getOptions().getSortIndex(), canShowSectionHeaders()));
    }

    @Override
    public Uri getBaseUri() {
        return ConferenceProvider.SPONSORS_URI;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri uri = buildUri();

        setPrevUri(uri.toString());

        return new CursorLoader(getActivity(), uri, ConferenceProvider.EXHIBITORS_PROJECTION, null, null,
                getOptions().getSortBy());
    }

    @Override
    public Options initOptions() {
        return new SponsorOptions(getConfig());
    }

    @Override
    public boolean canShowSectionHeaders() {
        // Headers are shown only for sort index 0, the same rule the sponsor grid uses for its
        // sections.
        return getOptions().getSortIndex() == 0;
    }
}
