package com.galvotor.models.ui_sections;

import com.galvotor.R;
import com.galvotor.fragments.ui_sections.MeetingParticipantListSectionFragment;

/**
 * Section that shows MeetingParticipantListSectionFragment inside the container layout without
 * padding, like EventSpeakerListSection does for speakers.
 */
public class MeetingParticipantListSection extends UiSection {
    @Override
    public String getFragmentClassName() {
        return MeetingParticipantListSectionFragment.class.getName();
    }

    @Override
    public int getContainerResId() {
        return R.layout.section_container_without_padding;
    }
}
