/*
 * Drives an event list from one EventOptions object made by initOptions: the loader's URI and sort
 * order, the adapter's sort index and the section headers all read it. The bottom bar's three
 * items open a filter dialog, a sort dialog and a day picker. The sort and day dialogs report back
 * through handleSortSelection and handleDaySelection, which store the choice in the options and
 * restart the loader so onCreateLoader builds a new URI. updateBottomActionBarText keeps the bar's
 * labels in step with the current filters and day.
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
import com.galvotor.adapters.EventListAdapter;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.interfaces.DayFilterHandler;
import com.galvotor.interfaces.SortOptionsHandler;
import com.galvotor.models.ConferenceDay;
import com.galvotor.models.Event;
import com.galvotor.options.EventOptions;
import com.galvotor.options.Options;

/**
 * List of events (sessions or meetings) with search, filters (tags, track), sort and a day
 * picker. Meetings are kept under negative ids, and a tap opens the meeting or the event.
 */
public abstract class BaseEventListFragment extends BaseListFragment implements SortOptionsHandler, DayFilterHandler {
    /**
     * Tags under which each dialog is added to the child fragment manager.
     */
    private static final String DIALOG_FILTER = "dialog_filter";
    private static final String DIALOG_SORT_OPTIONS = "dialog_sort_options";
    private static final String DIALOG_DAY_FILTER = "dialog_day_filter";

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        // Without this the fragment takes no part in the options menu, so the search item would
        // not be set up.
        setHasOptionsMenu(true);
    }

    @Override
    public void setupMenuItems(Menu menu) {
        setupSearchMenuItem(menu);
    }

    /**
     * Events of every day are listed, not only today's.
     */
    public boolean ignoreCurrentDayCheck() {
        return false;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // A negative id such as -5 opens meeting -5; an id of 0 or more opens the event.
        if (id < 0) {
            getRouter().showMeeting(id);
        } else {
            getRouter().showEvent(id);
        }
    }

    @Override
    public void setupBottomActionBar(View rootView) {
        super.setupBottomActionBar(rootView);

        mBottomActionBar.setVisibility(View.VISIBLE);

        mBottomActionBarItem1.setVisibility(View.VISIBLE);
        mBottomActionBarItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new EventFilterDialogFragment().show(getChildFragmentManager(), DIALOG_FILTER);
            }
        });

        // Only item 2 gets a fixed label here; items 1 and 3 are labelled from the options in
        // updateBottomActionBarText.
        mBottomActionBarItem2.setText(getConfig().t(R.string.actions_sort).toUpperCase());
        mBottomActionBarItem2.setVisibility(View.VISIBLE);
        mBottomActionBarItem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last argument tells the dialog whether a search term is set, and the current
                // sort index is passed so it can be preselected.
                DialogFragment fragment = SortOptionsDialogFragment.newInstance(BaseEventListFragment.this,
                        4, getOptions().getSortIndex(), !TextUtils.isEmpty(getOptions().getTerms()));
                fragment.show(getChildFragmentManager(), DIALOG_SORT_OPTIONS);
            }
        });

        mBottomActionBarItem3.setVisibility(View.VISIBLE);
        mBottomActionBarItem3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked day, or null for all days, is handed to the dialog.
                DialogFragment fragment = DayFilterDialogFragment.newInstance(BaseEventListFragment.this,
                        getEventOptions().getConferenceDay());
                fragment.show(getChildFragmentManager(), DIALOG_DAY_FILTER);
            }
        });

        // Gives items 1 and 3 their first labels once they are visible and wired.
        updateBottomActionBarText();
    }

    /**
     * The filter counts the tags and the track; the day shows the picked day.
     */
    @Override
    public void updateBottomActionBarText() {
        // Item 1 is null until setupBottomActionBar has run, so nothing is labelled before then.
        if (mBottomActionBarItem1 != null) {
            // Two tags plus a track id other than -1 give a label like "FILTER (3)"; no tags and
            // track -1 give just "FILTER".
            int filterCount = getOptions().getTags().size();
            if (getEventOptions().getTrackId() != -1) {
                filterCount++;
            }
            String filter = getConfig().t(R.string.actions_filter).toUpperCase();
            mBottomActionBarItem1.setText(filterCount == 0 ? filter : filter + " (" + filterCount + ")");

            ConferenceDay day = getEventOptions().getConferenceDay();
            mBottomActionBarItem3.setText(day == null ? getConfig().t(R.string.day_all).toUpperCase()
                    : day.toString().toUpperCase());
        }
    }

    @Override
    public void setupAdapter() {
        // The adapter starts with no cursor; the loader's result fills it later.
        setAdapter(new EventListAdapter(getActivity(), null, 0, getOptions().getSortIndex(),
                canShowSectionHeaders(), getConfig().getConference().getTimezone()));
    }

    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle bundle) {
        Uri uri = buildUri();

        // The built URI is recorded through setPrevUri before the query starts.
        setPrevUri(uri.toString());

        return new CursorLoader(getActivity(), uri, ConferenceProvider.SESSIONS_PROJECTION, null, null,
                getOptions().getSortBy());
    }

    @Override
    public Options initOptions() {
        return new EventOptions(getConfig(), ignoreCurrentDayCheck());
    }

    public EventOptions getEventOptions() {
        return (EventOptions) getOptions();
    }

    /**
     * The search sort (one past the listed options) has no sections.
     */
    @Override
    public boolean canShowSectionHeaders() {
        // With three entries in Event.SORT_OPTIONS, index 3 is the search sort and gives false;
        // indexes 0 to 2 give true.
        return getOptions().getSortIndex() != Event.SORT_OPTIONS.size();
    }

    @Override
    public void handleSortSelection(int sortIndex) {
        getOptions().setSortIndex(sortIndex);
        // Restarting, not just reloading, makes onCreateLoader run again with the new sort order.
        restartLoader();
    }

    @Override
    public void handleDaySelection(ConferenceDay day) {
        getEventOptions().setConferenceDay(day);
        // The new day changes the URI that buildUri returns, so the loader is rebuilt.
        restartLoader();
    }
}
