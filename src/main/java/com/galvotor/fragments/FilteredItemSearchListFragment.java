/*
 * Shows item search results that are filtered by item type and sorted. The search terms, type and
 * sort order are all held in the shared options object. The bottom bar's filter and sort buttons
 * open dialogs, and those dialogs call back into handleItemTypeSelection or handleSortSelection.
 * Each handler updates the options and calls restartLoader, which refreshes the filter label and
 * the adapter and then queries again, but only when search terms are present. updateTerms stores
 * new terms and mirrors them into the search view without reloading, so a caller must call
 * restartLoader afterwards for the results to change.
 */
package com.galvotor.fragments;

import android.app.Activity;
import android.content.ComponentName;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

import com.galvotor.R;
import com.galvotor.activities.ItemSearchActivity;
import com.galvotor.adapters.ItemListAdapter;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.interfaces.ItemTypeOptionsHandler;
import com.galvotor.interfaces.SortOptionsHandler;
import com.galvotor.models.Item;
import com.galvotor.options.ItemOptions;
import com.galvotor.options.Options;

public class FilteredItemSearchListFragment extends BaseListFragment implements SortOptionsHandler, ItemTypeOptionsHandler {
    private static final String DIALOG_SORT_OPTIONS = "dialog_sort_options";
    private static final String DIALOG_ITEM_TYPE_FILTER = "item_type_filter";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the fragment take part in the options menu, which is where setupMenuItems places
        // the search item.
        setHasOptionsMenu(true);
    }

    @Override
    public void setupMenuItems(Menu menu) {
        setupSearchMenuItem(menu);
    }

    @Override
    public ComponentName getSearchComponentName() {
        Activity activity = getActivity();

        // Search queries submitted from the search view are routed to ItemSearchActivity.
        return new ComponentName(activity, ItemSearchActivity.class);
    }

    @Override
    public void setupSearchMenuItem(Menu menu) {
        super.setupSearchMenuItem(menu);

        if (mSearchView != null) {
            // Opens the field already expanded but without focus, so it shows the current terms
            // instead of waiting for typing.
            mSearchView.setIconified(false);
            mSearchView.clearFocus();

            // closing the search view leaves the search screen
            mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    getActivity().finish();

                    // Returning false lets the SearchView still run its own close handling after
                    // the activity is finished.
                    return false;
                }
            });
        }
    }

    @Override
    public void onListItemClick(ListView listView, View v, int position, long id) {
        // The adapter tags each row view with its Item; a row without that tag is ignored on
        // click.
        Item item = (Item) v.getTag(R.id.tag_item);

        if (item != null) {
            getBaseActivity().getRouter().showItem(item.getZId(), item.getZTypeId());
        }
    }

    @Override
    public void setupBottomActionBar(View rootView) {
        super.setupBottomActionBar(rootView);

        mBottomActionBar.setVisibility(View.VISIBLE);
        // This generic label is only briefly shown, because updateBottomActionBarText at the end
        // of this method replaces it with the current type name.
        mBottomActionBarItem1.setText(getConfig().t(R.string.actions_filter).toUpperCase());
        mBottomActionBarItem1.setVisibility(View.VISIBLE);
        mBottomActionBarItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog receives the current type id, which init turns into a position in the
                // dialog's list.
                DialogFragment fragment = ItemSearchTypeOptionsDialogFragment
                        .newInstance(FilteredItemSearchListFragment.this, getItemOptions().getTypeId());
                fragment.show(getChildFragmentManager(), DIALOG_ITEM_TYPE_FILTER);
            }
        });
        mBottomActionBarItem2.setText(getConfig().t(R.string.actions_sort).toUpperCase());
        mBottomActionBarItem2.setVisibility(View.VISIBLE);
        mBottomActionBarItem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current sort index and whether any search terms are set; the second
                // argument is the literal 0.
                DialogFragment fragment = SortOptionsDialogFragment
                        .newInstance(FilteredItemSearchListFragment.this, 0,
                                getOptions().getSortIndex(),
                                !TextUtils.isEmpty(getOptions().getTerms()));
                fragment.show(getChildFragmentManager(), DIALOG_SORT_OPTIONS);
            }
        });

        updateBottomActionBarText();
    }

    @Override
    public void updateBottomActionBarText() {
        if (mBottomActionBarItem1 != null) {
            // The type name is upper-cased and followed by a down-pointing triangle, so the button
            // reads like a drop-down, e.g. "ALL ▼".
            mBottomActionBarItem1.setText(getItemOptions().getTypeName().toUpperCase() + " \u25BC");
        }
    }

    @Override
    public void setupAdapter() {
        // The sort index and header flag are fixed when the adapter is built, so a new sort needs
        // a new adapter; restartLoader does this. The cursor stays null until the loader delivers.
        setAdapter(new ItemListAdapter(getActivity(), null, 0,
                getOptions().getSortIndex(), canShowSectionHeaders()));
    }

    @Override
    public Uri getBaseUri() {
        return ConferenceProvider.ITEMS_URI;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri uri = buildUri();

        setPrevUri(uri.toString());

        CursorLoader loader = null;
        String terms = getOptions().getTerms();

        // With null or empty terms no loader is made and null is returned. When terms are present,
        // the filtering comes from the URI that buildUri produces, since selection is null.
        if (!TextUtils.isEmpty(terms)) {
            loader = new CursorLoader(getActivity(), uri,
                    ConferenceProvider.ITEMS_PROJECTION, null, null,
                    getOptions().getSortBy());
        }

        return loader;
    }

    @Override
    public void handleSortSelection(int selection) {
        getOptions().setSortIndex(selection);

        restartLoader();

        if (mSearchView != null) {
            mSearchView.clearFocus();
        }
    }

    @Override
    public void handleItemTypeSelection(int selection, String selectionText) {
        // The id and its label are stored together; the label is what the bottom bar shows.
        getItemOptions().setTypeId(selection);
        getItemOptions().setTypeName(selectionText);

        restartLoader();

        if (mSearchView != null) {
            mSearchView.clearFocus();
        }
    }

    @Override
    public Options initOptions() {
        return new ItemOptions(getConfig());
    }

    public ItemOptions getItemOptions() {
        // Relies on getOptions returning the ItemOptions that initOptions created.
        return (ItemOptions) getOptions();
    }

    @Override
    public String getScreenName() {
        return "/search/all";
    }

    @Override
    public boolean canShowSectionHeaders() {
        // Headers are off when the sort index is 2 or equals the size of Item.SORT_OPTIONS; any
        // other index shows them.
        return getOptions().getSortIndex() != 2 &&
                getOptions().getSortIndex() != Item.SORT_OPTIONS.size();
    }

    @Override
    public void restartLoader() {
        // The label and adapter are refreshed before the query, so the new adapter already matches
        // the new sort when data arrives.
        updateBottomActionBarText();
        setupAdapter();

        // The old loader is always destroyed, so an empty search leaves no earlier results loading
        // into the new adapter.
        getLoaderManager().destroyLoader(getLoaderId());

        if (TextUtils.isEmpty(getOptions().getTerms())) {
            // With no terms there is no data, so a visible sticky header is hidden instead of
            // showing a stale section.
            if (mStickyListHeaderView != null && mStickyListHeaderView.getVisibility() == View.VISIBLE) {
                mStickyListHeaderView.setVisibility(View.GONE);
            }
        } else {
            getLoaderManager().restartLoader(getLoaderId(), null, this);
        }
    }

    @Override
    public boolean isRefreshable() {
        // Search results have no sync task behind them, so refresh is disabled.
        return false;
    }

    public void updateTerms(String terms) {
        getOptions().setTerms(terms);

        if (mSearchView != null) {
            // Passing false places the text without submitting it, so no new search is fired from
            // here.
            mSearchView.setQuery(terms, false);
        }
    }
}
