/*
 * Fills a list section with upcoming sessions. onCreateLoader builds a provider query capped at
 * the section's item count, and setupSectionContent turns the returned cursor into inflated item
 * rows with dividers between them. Each row is bound from the current cursor row by an event
 * binder. Tapping a row reads the Event that the binder left in the row's tag and passes its id to
 * the router. Both methods override BaseListSectionFragment hooks.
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
import com.galvotor.binders.EventDataBinder;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.models.Event;
import com.galvotor.util.UriUtils;

public class EventsUpcomingSectionFragment extends BaseListSectionFragment {

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri uri = ConferenceProvider.UPCOMING_SESSIONS_URI;
        // The section config adds its own parts to the base URI first. The limit parameter is
        // appended afterwards, so it is not there when buildUri runs.
        uri = getConfig().buildUri(uri);
        // The provider gets the row cap as a string query parameter; for example, a section count
        // of 3 yields limit=3.
        uri = UriUtils.appendParameter(uri, "limit",
                Integer.toString(getSection().getCount()));

        // The first entry of the event sort options is always used, so this section has a fixed
        // order.
        String sortOrder = Event.SORT_OPTIONS.get(0);

        CursorLoader loader = new CursorLoader(
                getActivity(),
                uri,
                ConferenceProvider.SESSIONS_PROJECTION,
                null,
                null,
                sortOrder);

        return loader;
    }

    @Override
    public void setupSectionContent(Cursor eventsCursor) {
        LayoutInflater inflater = getInflater();
        LinearLayout sectionContentLayout = getSectionContentLayout();

        // Clears rows from any earlier load, so a reloaded cursor replaces the list instead of
        // adding to it.
        sectionContentLayout.removeAllViews();

        eventsCursor.moveToFirst();

        EventDataBinder binder = new EventDataBinder(getBaseActivity());

        // One item per row, with a divider between consecutive items
        while(true) {
            View eventItemView = inflater.inflate(R.layout.section_list_item_event,
                    sectionContentLayout, false);
            // The binder reads the cursor's current position, so binding has to happen before
            // moveToNext advances it.
            binder.bindListItem(eventItemView, getActivity(), eventsCursor);
            sectionContentLayout.addView(eventItemView);

            eventItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cast expects the binder to have stored an Event on the row view under
                    // tag_event.
                    Event event = (Event) view.getTag(R.id.tag_event);

                    getRouter().showEvent(event.getId());
                }
            });

            eventsCursor.moveToNext();

            // A divider is added only when another row follows, so N rows get N-1 dividers; for
            // example, 3 events give item, divider, item, divider, item.
            if (eventsCursor.isAfterLast()) {
                break;
            } else {
                View divider = inflater.inflate(R.layout.section_divider,
                        sectionContentLayout, false);
                sectionContentLayout.addView(divider);
            }
        }
    }

    @Override
    public String getActionType() {
        // Fixed action type reported for this section.
        return "EVENTS_VIEW";
    }
}
