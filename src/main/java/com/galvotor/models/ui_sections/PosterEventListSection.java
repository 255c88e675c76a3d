package com.galvotor.models.ui_sections;

import com.galvotor.fragments.ui_sections.PosterEventListSectionFragment;

/**
 * Section type whose only override names PosterEventListSectionFragment as the fragment to show.
 */
public class PosterEventListSection extends UiSection {
    @Override
    public String getFragmentClassName() {
        return PosterEventListSectionFragment.class.getName();
    }
}
