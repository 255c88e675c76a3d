package com.galvotor.models.ui_sections;

import com.galvotor.fragments.ui_sections.EventPosterListSectionFragment;

/**
 * Section type whose only override names EventPosterListSectionFragment as the fragment to show.
 */
public class EventPosterListSection extends UiSection {
    @Override
    public String getFragmentClassName() {
        return EventPosterListSectionFragment.class.getName();
    }
}
