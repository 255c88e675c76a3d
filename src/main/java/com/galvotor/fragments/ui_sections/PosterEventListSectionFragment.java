/*
 * Lists the events linked to one poster. onCreateLoader queries the poster sessions URI, filtered
 * by the parent's poster id and capped at the section's count. setupSectionContent rebuilds the
 * body from the cursor with one bound event row per result and dividers between rows; tapping a
 * row opens its event through the router. getFragmentClass and getFragmentArgs name the full list
 * fragment and the bundle that carries the poster id.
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
import com.galvotor.fragments.PosterEventListFragment;
import com.galvotor.models.Event;
import com.galvotor.options.EventOptions;
import com.galvotor.util.UriUtils;

public class PosterEventListSectionFragment extends BaseListSectionFragment {
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    	Uri uri = ConferenceProvider.POSTER_SESSIONS_URI;
    	uri = getConfig().buildUri(uri);
    	uri = UriUtils.appendParameter(uri, "poster_id", getPosterId().toString());
        // The limit caps the query at the section's count, so a count of 3 returns at most three
        // events.
        uri = UriUtils.appendParameter(uri, "limit", Integer.toString(getSection().getCount()));
        // The first entry of Event.SORT_OPTIONS serves as the fixed order.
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
		// Removing old children first keeps a reload from adding a second copy of the list.
		sectionContentLayout.removeAllViews();

		c.moveToFirst();

        EventDataBinder binder = new EventDataBinder(getBaseActivity());

		// The first row is bound before any end check. Breaking right after moveToNext puts
		// dividers only between items, so three rows give item, divider, item, divider, item.
		while (true) {
			View eventListItemView = inflater.inflate(R.layout.section_list_item_event,
                    sectionContentLayout, false);
			binder.bindListItem(eventListItemView, getActivity(), c);
			sectionContentLayout.addView(eventListItemView);
			eventListItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	// Reads the Event stored under tag_event on the row view to get the id to
                	// open.
                	Event event = (Event) v.getTag(R.id.tag_event);
                	getRouter().showEvent(event.getId());
                }
            });

			c.moveToNext();
			if (c.isAfterLast()) break;
			
			View divider = inflater.inflate(R.layout.section_divider, sectionContentLayout, false);
			sectionContentLayout.addView(divider);
		}
	}

    public PosterSectionFragment getPosterSectionFragment() {
        return (PosterSectionFragment) getParentFragment();
    }

    public Long getPosterId() {
        return getPosterSectionFragment().getPosterId();
    }

    public String getFragmentClass() {
        return PosterEventListFragment.class.getName();
    }

    public Bundle getFragmentArgs() {
        Bundle args = new Bundle();
        // The poster id goes under EVENT_POSTER_ID_PARAM so the list fragment receives which
        // poster to filter by.
        args.putLong(EventOptions.EVENT_POSTER_ID_PARAM, getPosterId());
        return args;
    }
}
