/*
 * A poster list with search in the options menu and a bottom action bar whose first two items open
 * a filter dialog and a sort dialog. Sort choices come back through handleSortSelection, which
 * stores the index in the shared PosterOptions and restarts the loader, so the adapter is rebuilt
 * with the new sort index and header setting. The filter item's label shows how many filters are
 * active.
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
import com.galvotor.adapters.PosterListAdapter;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.interfaces.SortOptionsHandler;
import com.galvotor.models.Poster;
import com.galvotor.options.Options;
import com.galvotor.options.PosterOptions;

public abstract class BasePosterListFragment extends BaseListFragment implements SortOptionsHandler {
    private static final String DIALOG_FILTER                = "dialog_filter";
    private static final String DIALOG_SORT_OPTIONS          = "dialog_sort_options";

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        
        // Without this, onCreateOptionsMenu is never called, and the search item added by
        // setupMenuItems would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void setupMenuItems(Menu menu) {
        setupSearchMenuItem(menu);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        getRouter().showPoster(id);
    }

    @Override
    public void setupBottomActionBar(View rootView) {
        super.setupBottomActionBar(rootView);
        
        // The bar starts visible here; only the first two items are set up, and the third keeps
        // its layout state.
        mBottomActionBar.setVisibility(View.VISIBLE);
        
        mBottomActionBarItem1.setText(getConfig().t(R.string.actions_filter).toUpperCase());
        mBottomActionBarItem1.setVisibility(View.VISIBLE);
        mBottomActionBarItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment fragment  = new PosterFilterDialogFragment();
                fragment.show(getChildFragmentManager(), DIALOG_FILTER);
            }
        });
        
        mBottomActionBarItem2.setText(getConfig().t(R.string.actions_sort).toUpperCase());
        mBottomActionBarItem2.setVisibility(View.VISIBLE);
        mBottomActionBarItem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets this fragment as its handler, the current sort index, and
                // whether a search is active.
                DialogFragment fragment  = SortOptionsDialogFragment.newInstance(BasePosterListFragment.this,
                        7, getOptions().getSortIndex(), !TextUtils.isEmpty(getOptions().getTerms()));
                fragment.show(getChildFragmentManager(), DIALOG_SORT_OPTIONS);
            }
        });
        
        updateBottomActionBarText();        
    }
    
    @Override
    public void updateBottomActionBarText() {
        // Active filters are counted as tags plus one for a chosen group (not -1) plus one for a
        // non-empty institution name: two tags and a group give the label followed by " (3)", and
        // zero filters leave the plain label.
        if (mBottomActionBarItem1 != null) {
            int filterCount = 0;
            
            filterCount += getOptions().getTags().size(); 
            
            if (getPosterOptions().getGroupId() != -1) {
                filterCount++;
            }
            
            if (!TextUtils.isEmpty(getPosterOptions().getInstitutionName())) {
                filterCount++;
            }
            
            if (filterCount == 0) {
                mBottomActionBarItem1.setText(getConfig().t(R.string.actions_filter).toUpperCase());
            } else {    
                mBottomActionBarItem1.setText(getConfig().t(R.string.actions_filter).toUpperCase() + " (" + filterCount + ")");
            }
        }
    }
    
    @Override
    public void setupAdapter() {
        // The adapter receives the sort index and header flag at construction, which is why
        // restartLoader builds a new one after each sort change.
        setAdapter(new PosterListAdapter(getActivity(), null, 0, getOptions().getSortIndex(), canShowSectionHeaders()));
    }
        
    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle bundle) {
        Uri          uri = buildUri();
        CursorLoader cursorLoader;
        
        setPrevUri(uri.toString());

        cursorLoader = new CursorLoader(
                getActivity(),
                uri,
                ConferenceProvider.POSTERS_PROJECTION,
                null,
                null,
                getOptions().getSortBy());

        return cursorLoader;
    }
    
    @Override
    public Options initOptions() {
        return new PosterOptions(getConfig());
    }
    
    public PosterOptions getPosterOptions() {
        return (PosterOptions) getOptions();
    }
    
    @Override
    public boolean canShowSectionHeaders() {
        // Headers are off for sort index 2 and for an index equal to Poster.SORT_OPTIONS.size();
        // every other index shows them.
        return getOptions().getSortIndex() != 2 &&
                getOptions().getSortIndex() != Poster.SORT_OPTIONS.size();
    }   
        
    @Override
    public void handleSortSelection(int item) {
        getOptions().setSortIndex(item);
        restartLoader();
    }
}
