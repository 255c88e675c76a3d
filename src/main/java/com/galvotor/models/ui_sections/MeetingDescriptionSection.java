package com.galvotor.models.ui_sections;

import com.galvotor.fragments.ui_sections.MeetingDescriptionSectionFragment;

/**
 * Section type whose only override names MeetingDescriptionSectionFragment as the fragment to
 * show.
 */
public class MeetingDescriptionSection extends UiSection {
    @Override
    public String getFragmentClassName() {
        return MeetingDescriptionSectionFragment.class.getName();
    }
}
