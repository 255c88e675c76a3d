/*
 * Adapts TagsSectionFragment to an event: the target column is "events._id", the target id is the
 * parent's event id, and the target URI is EVENTS_TAGS_URI passed through getConfig().buildUri.
 */
package com.galvotor.fragments.ui_sections;

import android.net.Uri;

import com.galvotor.contentproviders.ConferenceProvider;

public class EventTagsSectionFragment extends TagsSectionFragment {

    //
    // TagsSectionFragment interface
    //

    @Override
    public String getTargetColumn() {
        return "events._id";
    }

    @Override
    public long getTargetId() {
        // The parent's boxed event id is unboxed to the primitive long this method returns.
        return getEventId();
    }

    @Override
    public Uri getTargetUri() {
        return getConfig().buildUri(ConferenceProvider.EVENTS_TAGS_URI);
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
