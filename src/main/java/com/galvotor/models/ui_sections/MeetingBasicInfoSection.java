package com.galvotor.models.ui_sections;

import com.galvotor.fragments.ui_sections.MeetingBasicInfoSectionFragment;

/**
 * Section type whose only override names MeetingBasicInfoSectionFragment as the fragment to show.
 */
public class MeetingBasicInfoSection extends UiSection {
    @Override
    public String getFragmentClassName() {
        return MeetingBasicInfoSectionFragment.class.getName();
    }
}
