/*
 * Previews upcoming meetings as a short section list. The loader queries upcoming meetings, capped
 * at the section's configured count and sorted by the first Event sort option. setupSectionContent
 * binds each row with EventDataBinder, puts dividers between rows, and makes each row open its
 * meeting. getFragmentClass names the full list fragment behind the section.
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
import com.galvotor.fragments.MeetingUpcomingListFragment;
import com.galvotor.models.Event;
import com.galvotor.util.UriUtils;

public class MeetingsUpcomingSectionFragment extends BaseListSectionFragment
{
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle args)
    {
        Uri uri = ConferenceProvider.UPCOMING_MEETINGS_URI;

        uri = getConfig().buildUri(uri);

        // The cap comes from the section config; a count of 3 adds limit=3 to the URI.
        uri = UriUtils.appendParameter(uri, "limit", Integer.toString(getSection().getCount()));

        String sortBy = Event.SORT_OPTIONS.get(0);
        CursorLoader loader = new CursorLoader(getActivity(), uri, ConferenceProvider.SESSIONS_PROJECTION,
                null, null, sortBy);

        return loader;
    }


    public void setupSectionContent(final Cursor cursor)
    {
        LayoutInflater inflater = getInflater();
        LinearLayout sectionContentLayout = getSectionContentLayout();
        sectionContentLayout.removeAllViews();

        // The loop binds the current row before checking for the end, so it expects the cursor to
        // hold at least one row.
        cursor.moveToFirst();

        EventDataBinder binder = new EventDataBinder(getBaseActivity());
        while (true)
        {
            View eventListItemView = inflater.inflate(R.layout.section_list_item_event, sectionContentLayout, false);

            binder.bindListItem(eventListItemView, getActivity(), cursor);

            sectionContentLayout.addView(eventListItemView);

            eventListItemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The event comes from the tag tag_event, which the binder is expected to set
                    // on the item view during bindListItem.
                    Event event = (Event)view.getTag(R.id.tag_event);
                    getRouter().showMeeting(event.getId());
                }
            });

            // The end check sits between the item and the divider, so dividers go only between
            // rows: three rows give item, divider, item, divider, item.
            cursor.moveToNext();
            if (cursor.isAfterLast()) break;
            View divider = inflater.inflate(R.layout.section_divider, sectionContentLayout, false);
            sectionContentLayout.addView(divider);
        }
    }


    @Override
    public String getFragmentClass()
    {
        return MeetingUpcomingListFragment.class.getName();
    }
}
