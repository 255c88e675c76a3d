/*
 * Lists an event's speakers grouped under headings by speaker type. onActivityCreated starts a
 * loader for SPEAKERS_URI, filtered by event id and sorted by speaker_type. onLoadFinished hides
 * the section when nothing comes back; otherwise it shows the section and rebuilds its content.
 * setupSectionContent walks the sorted cursor: it opens a titled inner section each time the type
 * changes and adds a divider between speakers of the same type. Each row opens that user's page
 * through the router.
 */
package com.galvotor.fragments.ui_sections;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;

import com.galvotor.R;
import com.galvotor.binders.UserDataBinder;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.models.User;
import com.galvotor.util.UriUtils;

public class EventSpeakerListSectionFragment extends InnerSectionListFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Loader id; it only has to be distinct within this fragment's LoaderManager.
     */
    private static final int LIST_LOADER = 1;

    //
    // Fragment lifecycle
    //

    @Override
    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);
        getLoaderManager().initLoader(LIST_LOADER, null, this);
    }

    //
    // Loader callbacks
    //

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String[] projection = ConferenceProvider.SPEAKER_LIST_PROJECTION;
        // The ascending sort keeps rows of one type next to each other; the grouping in
        // setupSectionContent compares only adjacent rows, so an unsorted cursor would split one
        // type into several sections.
        String sortBy = "speaker_type ASC";
        Uri uri = ConferenceProvider.SPEAKERS_URI;
        uri = UriUtils.appendParameter(uri, "event_id", getEventId().toString());
        uri = getConfig().buildUri(uri);

        CursorLoader cursorLoader = new CursorLoader(getActivity(), uri, projection,
                null, null, sortBy);
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A null cursor or zero rows hides the whole section, so an event without speakers shows
        // nothing.
        if (data == null || data.getCount() == 0) {
            hideSection();
        }
        else {
            showSection();
            setupSectionContent(data);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
    }

    //
    // Section content
    //

    public void setupSectionContent(Cursor cursor) {
        // Starting from an empty string makes the first row with a non-empty type open the first
        // inner section.
        String prevSpeakerType = "";
        String currSpeakerType;

        LayoutInflater inflater = getInflater();

        // Removes every inner section from the previous load, so each load rebuilds from scratch.
        getRootView().removeAllViews();

        UserDataBinder binder = new UserDataBinder(getBaseActivity());

        // Speakers arrive sorted by type; start a new inner section whenever the type changes
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            currSpeakerType = cursor.getString(cursor.getColumnIndex("speaker_type"));

            // For types A, A, B this gives section A with two rows and a divider between them,
            // then section B with one row.
            if (prevSpeakerType.equals(currSpeakerType)) {
                addInnerSectionDivider();
            }
            else {
                addInnerSection();
                hideInnerSectionFooter();
                hideInnerSectionLogo();
                setInnerSectionTitle(currSpeakerType);
            }

            // The row is inflated and added against getInnerSectionContentLayout() as it stands
            // after the branch above.
            View speakerItemView = inflater.inflate(R.layout.section_list_item_user,
                    getInnerSectionContentLayout(), false);

            binder.bindListItem(speakerItemView, getActivity(), cursor);

            getInnerSectionContentLayout().addView(speakerItemView);

            speakerItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View expander = v.findViewById(R.id.expander);
                    // Reads the User stored under tag_user on the row's expander view, not the
                    // cursor, which has moved on by the time of the click.
                    User user = (User) expander.getTag(R.id.tag_user);

                    getRouter().showUser(user.getId());
                }
            });

            // Remembered so the next row can decide between a divider and a new section.
            prevSpeakerType = currSpeakerType;
        }
    }

    //
    // Helpers
    //

    public EventSectionFragment getEventSectionFragment() {
        return (EventSectionFragment) getParentFragment();
    }

    public Long getEventId() {
        return getEventSectionFragment().getEventId();
    }
}
