package com.galvotor.models.ui_sections;

import com.galvotor.fragments.ui_sections.MeetingsUpcomingSectionFragment;
import com.galvotor.models.actions.Action;

/**
 * Section that shows MeetingsUpcomingSectionFragment, reports authentication as required, and
 * reuses the EVENTS_VIEW icon key that EventsUpcomingSection also uses.
 */
public class MeetingsUpcomingSection extends UiSection {
    @Override
    public String getFragmentClassName() {
        return MeetingsUpcomingSectionFragment.class.getName();
    }

    @Override
    public String getIconString() {
        return Action.getIconString("EVENTS_VIEW");
    }

    @Override
    public boolean isAuthenticationRequired() {
        return true;
    }
}
