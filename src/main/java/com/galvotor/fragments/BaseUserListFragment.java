/*
 * Shows attendees as a list with a filter button and a sort button in the bottom bar. Each dialog
 * reports back to this fragment; the handler writes the choice into the shared options and
 * restarts the loader. The loader then queries the attendees URI with the options' sort order. The
 * adapter is given the sort index, and whether section headers apply, when it is created.
 */
package com.galvotor.fragments;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

import com.galvotor.R;
import com.galvotor.adapters.UserListAdapter;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.interfaces.SortOptionsHandler;
import com.galvotor.interfaces.TagFilterHandler;
import com.galvotor.models.Tag;
import com.galvotor.models.User;
import com.galvotor.options.Options;
import com.galvotor.options.UserOptions;

import java.util.List;

public abstract class BaseUserListFragment extends BaseListFragment implements SortOptionsHandler, TagFilterHandler {
    private static final String DIALOG_SORT_OPTIONS = "dialog_sort_options";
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
        mBottomActionBarItem1.setText(getConfig().t(R.string.actions_filter).toUpperCase());
        mBottomActionBarItem1.setVisibility(View.VISIBLE);
        mBottomActionBarItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This fragment is the result handler; the chosen tags come back through
                // handleTagsSelection.
                DialogFragment dialog = TagFilterDialogFragment.newInstance(getOptions().getTags(),
                        getOptions().getDefaultTags(), 1, BaseUserListFragment.this);
                dialog.show(getChildFragmentManager(), DIALOG_TAG_FILTER);
            }
        });
        mBottomActionBarItem2.setText(getConfig().t(R.string.actions_sort).toUpperCase());
        mBottomActionBarItem2.setVisibility(View.VISIBLE);
        mBottomActionBarItem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is true only when search terms are present; the selection returns via
                // handleSortSelection.
                DialogFragment dialog = SortOptionsDialogFragment.newInstance(BaseUserListFragment.this, 2,
                        getOptions().getSortIndex(), !TextUtils.isEmpty(getOptions().getTerms()));
                dialog.show(getChildFragmentManager(), DIALOG_SORT_OPTIONS);
            }
        });
        updateBottomActionBarText();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Only the row id is needed to open a user; unlike the sponsor screens, no model is read
        // from the view.
        getRouter().showUser(id);
    }

    @Override
    public void handleSortSelection(int selection) {
        // Must precede the restart, because onCreateLoader reads the sort order from these
        // options.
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
            int count = getOptions().getTags().size();

            if (count > 0) {
                // For example, with two selected tags and a translated label of "Filter", the
                // button shows "FILTER (2)".
                mBottomActionBarItem1.setText(getConfig().t(R.string.actions_filter).toUpperCase() + " (" + count + ")");
            } else {
                mBottomActionBarItem1.setText(getConfig().t(R.string.actions_filter).toUpperCase());
            }
        }
    }

    @Override
    public void setupAdapter() {
        // The adapter keeps the sort index and header flag it gets here.
        setAdapter(new UserListAdapter(getActivity(), null, 0, getOptions().getSortIndex(), canShowSectionHeaders()));
    }

    @Override
    public Uri getBaseUri() {
        return ConferenceProvider.ATTENDEES_URI;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        Uri uri = buildUri();

        setPrevUri(uri.toString());

        // Uses the attendee list projection on the URI recorded just above.
        return new CursorLoader(getActivity(), uri, ConferenceProvider.ATTENDEE_LIST_PROJECTION, null, null, getOptions().getSortBy());
    }

    @Override
    public Options initOptions() {
        return new UserOptions(getConfig());
    }

    @Override
    public boolean canShowSectionHeaders() {
        // Headers are hidden for sort index 3 and for an index equal to User.SORT_OPTIONS.size(),
        // one past the last entry of that list. For example, if that list has 4 entries, indexes 3
        // and 4 both show no headers.
        return getOptions().getSortIndex() != 3 && getOptions().getSortIndex() != User.SORT_OPTIONS.size();
    }
}
