/*
 * Shows a short preview of an event's posters and names EventPosterListFragment as the full list
 * to open from it. onCreateLoader queries EVENT_POSTERS_URI, filtered by event and capped at the
 * section count, and sorted by the first poster sort option. setupSectionContent turns the cursor
 * into clickable rows separated by dividers, and each row opens its poster through the router.
 * getFragmentClass and getFragmentArgs supply the full list's class name and its event id
 * argument.
 */
package com.galvotor.fragments.ui_sections;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.galvotor.R;
import com.galvotor.binders.PosterDataBinder;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.fragments.EventPosterListFragment;
import com.galvotor.models.Poster;
import com.galvotor.options.PosterOptions;
import com.galvotor.util.UriUtils;

public class EventPosterListSectionFragment extends BaseListSectionFragment {

    //
    // Loader callbacks
    //

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String[] projection = ConferenceProvider.POSTERS_PROJECTION;

        int columnIndex = 0;
        // Index 0 picks the first entry of Poster.SORT_OPTIONS, and that entry is passed to the
        // loader as the sort order.
        String sortBy = Poster.SORT_OPTIONS.get(columnIndex);

        Uri uri = ConferenceProvider.EVENT_POSTERS_URI;
        uri = UriUtils.appendParameter(uri, "event_id", getEventId().toString());
        uri = UriUtils.appendParameter(uri, "limit", Integer.toString(getSection().getCount()));
        // Here buildUri runs after the event_id and limit parameters have been appended.
        uri = getConfig().buildUri(uri);

        CursorLoader loader = new CursorLoader(getActivity(), uri, projection, null, null, sortBy);
        return loader;
    }

    @Override
    public void setupSectionContent(Cursor cursor) {
        LayoutInflater inflater = getInflater();
        LinearLayout sectionContentLayout = getSectionContentLayout();
        // Clearing first means each new cursor replaces the rows instead of adding to them.
        sectionContentLayout.removeAllViews();

        cursor.moveToFirst();
        PosterDataBinder binder = new PosterDataBinder(getBaseActivity());

        // Each pass adds a row, advances, and breaks on the last row before a divider is added, so
        // dividers fall only between rows: 3 posters give item, divider, item, divider, item.
        while (true) {
            View posterListItemView = inflater.inflate(R.layout.section_list_item_poster,
                    sectionContentLayout, false);

            // The binder reads the cursor's current row, so binding has to happen before
            // moveToNext.
            binder.bindListItem(posterListItemView, getActivity(), cursor);

            sectionContentLayout.addView(posterListItemView);

            posterListItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View expander = v.findViewById(R.id.expander);
                    // Reads the Poster stored under tag_poster on the row's expander view rather
                    // than the cursor, which has moved past this row by the time the click
                    // happens.
                    Poster poster = (Poster) expander.getTag(R.id.tag_poster);

                    getRouter().showPoster(poster.getId());
                }
            });

            cursor.moveToNext();

            if (cursor.isAfterLast()) {
                break;
            }

            View divider = inflater.inflate(R.layout.section_divider, sectionContentLayout, false);
            sectionContentLayout.addView(divider);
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

    @Override
    public String getFragmentClass() {
        // The fully qualified class name of the full poster list fragment.
        return EventPosterListFragment.class.getName();
    }

    @Override
    public Bundle getFragmentArgs() {
        Bundle args = new Bundle();
        // The full list gets the same event id, under POSTER_EVENT_ID_PARAM.
        args.putLong(PosterOptions.POSTER_EVENT_ID_PARAM, getEventId());

        return args;
    }
}
