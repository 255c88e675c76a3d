package com.galvotor.models.ui_sections;

import com.galvotor.fragments.ui_sections.ScheduleListSectionFragment;
import com.galvotor.models.actions.Action;

/**
 * Section that shows ScheduleListSectionFragment with the EVENTS_VIEW action's icon, shared with
 * the upcoming events and meetings sections.
 */
public class ScheduleListSection extends UiSection {
    @Override
    public String getFragmentClassName() {
        return ScheduleListSectionFragment.class.getName();
    }

    @Override
    public String getIconString() {
        return Action.getIconString("EVENTS_VIEW");
    }
}
