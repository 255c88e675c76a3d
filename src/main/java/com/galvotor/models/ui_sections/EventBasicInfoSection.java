package com.galvotor.models.ui_sections;

import com.galvotor.fragments.ui_sections.EventBasicInfoSectionFragment;

/**
 * Section type whose only override names EventBasicInfoSectionFragment as the fragment to show.
 */
public class EventBasicInfoSection extends UiSection {
    @Override
    public String getFragmentClassName() {
        return EventBasicInfoSectionFragment.class.getName();
    }
}
