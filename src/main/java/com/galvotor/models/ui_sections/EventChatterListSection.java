package com.galvotor.models.ui_sections;

import com.galvotor.fragments.ui_sections.EventChatterListSectionFragment;

/**
 * Section that shows EventChatterListSectionFragment and reports authentication as required, but
 * keeps the inherited icon, unlike ChatterListSection.
 */
public class EventChatterListSection extends UiSection {
    @Override
    public String getFragmentClassName() {
        return EventChatterListSectionFragment.class.getName();
    }

    @Override
    public boolean isAuthenticationRequired() {
        return true;
    }
}
