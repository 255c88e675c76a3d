/*
 * Shows the upcoming schedule as a short list. The loader reads the upcoming schedule URI, limited
 * to the section's count and sorted by the first event sort option. setupSectionContent rebuilds
 * the body with one event row per result and dividers between rows. Each row opens either an event
 * or a meeting, depending on the event's meeting flag.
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

public class ScheduleListSectionFragment extends BaseListSectionFragment {
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    	Uri uri = ConferenceProvider.UPCOMING_SCHEDULE_URI;
		uri = getConfig().buildUri(uri);
		uri = UriUtils.appendParameter(uri, "limit", Integer.toString(getSection().getCount()));
		String sortBy = Event.SORT_OPTIONS.get(0);
		CursorLoader loader = new CursorLoader(
    			getActivity(),
    			uri,
    			ConferenceProvider.SESSIONS_PROJECTION,
    			null,
    			null,
    			sortBy);

    	return loader;
    }

	@Override
	public void setupSectionContent(Cursor c) {
		LayoutInflater inflater = getInflater();
		LinearLayout sectionContentLayout = getSectionContentLayout();

		sectionContentLayout.removeAllViews();
		// The first row is bound before any end check inside the loop below.
		c.moveToFirst();

		EventDataBinder binder = new EventDataBinder(getBaseActivity());

		while (true) {
			View eventListItemView = inflater.inflate(R.layout.section_list_item_event,
                    sectionContentLayout, false);
			binder.bindListItem(eventListItemView, getActivity(), c);
			sectionContentLayout.addView(eventListItemView);

			eventListItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	Event event = (Event) v.getTag(R.id.tag_event);
                	// Only a flag of exactly 1 opens the meeting screen; 0 or any other value
                	// opens the event screen.
                	if (event.getIsMeeting() != 1) {
                		getRouter().showEvent(event.getId());
                	} else {
                		getRouter().showMeeting(event.getId());
                	}
                }
            });

			c.moveToNext();
			// Breaking here keeps a divider off the end, so n rows produce n minus one dividers.
			if (c.isAfterLast()) break;
			
			View divider = inflater.inflate(R.layout.section_divider, sectionContentLayout, false);
			sectionContentLayout.addView(divider);
		}
	}

    public String getActionType() {
        return "SCHEDULE_VIEW";
    }
}
