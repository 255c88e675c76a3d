package com.galvotor.models.ui_sections;

import com.galvotor.fragments.ui_sections.EventTagsSectionFragment;

/**
 * Section type whose only override names EventTagsSectionFragment as the fragment to show.
 */
public class EventTagsSection extends UiSection {
    @Override
    public String getFragmentClassName() {
        return EventTagsSectionFragment.class.getName();
    }
}
