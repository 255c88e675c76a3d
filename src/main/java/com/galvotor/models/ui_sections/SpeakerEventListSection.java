package com.galvotor.models.ui_sections;

import com.galvotor.fragments.ui_sections.SpeakerEventListSectionFragment;

/**
 * Section type whose only override names SpeakerEventListSectionFragment as the fragment to show.
 */
public class SpeakerEventListSection extends UiSection {
    @Override
    public String getFragmentClassName() {
        return SpeakerEventListSectionFragment.class.getName();
    }
}
