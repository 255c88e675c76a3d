/*
 * Lists the child sessions of the event shown by the parent EventSectionFragment, limited to the
 * section count and ordered by the first Event sort option. Each row opens its event through the
 * router. The footer opens ChildEventListFragment with the parent event id as an argument.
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
import com.galvotor.fragments.ChildEventListFragment;
import com.galvotor.models.Event;
import com.galvotor.options.EventOptions;
import com.galvotor.util.UriUtils;

public class ChildEventListSectionFragment extends BaseListSectionFragment {

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        Uri uri = ConferenceProvider.CHILD_SESSIONS_URI;
        uri = getConfig().buildUri(uri);

        // The parent id comes from the enclosing fragment, so this fragment must be nested in an
        // EventSectionFragment or the cast in getEventSectionFragment fails.
        uri = UriUtils.appendParameter(uri, "parent_id", getEventId().toString());
        uri = UriUtils.appendParameter(uri, "limit", Integer.toString(getSection().getCount()));

        CursorLoader loader = new CursorLoader(
                getActivity(),
                uri,
                ConferenceProvider.SESSIONS_PROJECTION,
                null,
                null,
                Event.SORT_OPTIONS.get(0)
        );
        return loader;
    }

    @Override
    public void setupSectionContent(Cursor cursor) {
        LayoutInflater inflater = getInflater();

        LinearLayout sectionContentLayout = getSectionContentLayout();
        sectionContentLayout.removeAllViews();

        // As in the other list sections, the first row is bound without an emptiness check, which
        // relies on the base class hiding empty results.
        cursor.moveToFirst();

        EventDataBinder dataBinder = new EventDataBinder(getBaseActivity());

        while (true) {
            View itemView = inflater.inflate(R.layout.section_list_item_event, sectionContentLayout, false);
            dataBinder.bindListItem(itemView, getActivity(), cursor);
            sectionContentLayout.addView(itemView);
            // The click reads the Event stored on the view's tag_event tag, so it uses the row's
            // own event and not the cursor position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Event event = (Event) view.getTag(R.id.tag_event);
                    getRouter().showEvent(event.getId());
                }
            });

            // Moving before adding a divider keeps dividers between rows only, never after the
            // last.
            cursor.moveToNext();
            if (cursor.isAfterLast()) break;

            View dividerView = inflater.inflate(R.layout.section_divider, sectionContentLayout, false);
            sectionContentLayout.addView(dividerView);
        }
    }

    public EventSectionFragment getEventSectionFragment() {
        return (EventSectionFragment) getParentFragment();
    }

    public Long getEventId() {
        return getEventSectionFragment().getEventId();
    }

    public String getFragmentClass() {
        return ChildEventListFragment.class.getName();
    }

    /**
     * Passes the parent event id so the full list shows the same children as this section.
     */
    public Bundle getFragmentArgs() {
        Bundle args = new Bundle();
        args.putLong(EventOptions.EVENT_PARENT_ID_PARAM, getEventId());

        return args;
    }

}
