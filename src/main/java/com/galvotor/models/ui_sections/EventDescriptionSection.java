package com.galvotor.models.ui_sections;

import com.galvotor.fragments.ui_sections.EventDescriptionSectionFragment;

/**
 * Section type whose only override names EventDescriptionSectionFragment as the fragment to show.
 */
public class EventDescriptionSection extends UiSection {
    @Override
    public String getFragmentClassName() {
        return EventDescriptionSectionFragment.class.getName();
    }
}
