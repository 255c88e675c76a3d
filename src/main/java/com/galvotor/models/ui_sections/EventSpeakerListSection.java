package com.galvotor.models.ui_sections;

import com.galvotor.R;
import com.galvotor.fragments.ui_sections.EventSpeakerListSectionFragment;

/**
 * Section that shows EventSpeakerListSectionFragment inside the container layout without padding;
 * everything else comes from UiSection.
 */
public class EventSpeakerListSection extends UiSection {
    @Override
    public String getFragmentClassName() {
        return EventSpeakerListSectionFragment.class.getName();
    }

    @Override
    public int getContainerResId() {
        return R.layout.section_container_without_padding;
    }
}
