/*
 * Lists the events where a given user is a speaker. The user id comes from the parent, which must
 * be a UserSectionFragment. The loader filters the speaker events URI by speaker_user_id and caps
 * it at the section's count. setupSectionContent rebuilds the body with one bound event row per
 * result and dividers between rows, and tapping a row opens that event. getFragmentClass and
 * getFragmentArgs name the full speaker event list and pass the user id to it.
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
import com.galvotor.fragments.SpeakerEventListFragment;
import com.galvotor.models.Event;
import com.galvotor.options.EventOptions;
import com.galvotor.util.UriUtils;

public class SpeakerEventListSectionFragment extends BaseListSectionFragment {
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    	Uri uri = ConferenceProvider.SPEAKER_EVENTS_URI;
    	uri = getConfig().buildUri(uri);
    	// The user id is turned into text with toString, so user 7 adds speaker_user_id with the
    	// value "7".
    	uri = UriUtils.appendParameter(uri, "speaker_user_id", getUserId().toString());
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
		// Clearing first keeps a reload from stacking duplicate rows.
		sectionContentLayout.removeAllViews();

		c.moveToFirst();

        EventDataBinder binder = new EventDataBinder(getBaseActivity());

		// The first row is bound before the end check; moveToNext followed by isAfterLast stops
		// the loop before a divider would trail the last item.
		while (true) {
			View eventListItemView = inflater.inflate(R.layout.section_list_item_event,
                    sectionContentLayout, false);
			binder.bindListItem(eventListItemView, getActivity(), c);
			sectionContentLayout.addView(eventListItemView);
			eventListItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	// Reads the Event stored on the row under tag_event to get the id to open.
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

    public UserSectionFragment getUserSectionFragment() {
        return (UserSectionFragment) getParentFragment();
    }

    public Long getUserId() {
        return getUserSectionFragment().getUserId();
    }

    public String getFragmentClass() {
        return SpeakerEventListFragment.class.getName();
    }

    public Bundle getFragmentArgs() {
        Bundle args = new Bundle();
        // The Long from getUserId is unboxed for putLong.
        args.putLong(EventOptions.EVENT_SPEAKER_USER_ID_PARAM, getUserId());
        return args;
    }
}
