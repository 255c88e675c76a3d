package com.galvotor.models.ui_sections;

import com.galvotor.fragments.ui_sections.EventsUpcomingSectionFragment;
import com.galvotor.models.actions.Action;

/**
 * Section that shows EventsUpcomingSectionFragment with the EVENTS_VIEW action's icon, the same
 * key ScheduleListSection and MeetingsUpcomingSection use.
 */
public class EventsUpcomingSection extends UiSection {
    @Override
    public String getFragmentClassName() {
        return EventsUpcomingSectionFragment.class.getName();
    }

    @Override
    public String getIconString() {
        return Action.getIconString("EVENTS_VIEW");
    }
}
