package com.galvotor.models.ui_sections;

import com.galvotor.fragments.ui_sections.PosterDescriptionSectionFragment;

/**
 * Section type whose only override names PosterDescriptionSectionFragment as the fragment to show.
 */
public class PosterDescriptionSection extends UiSection {
    @Override
    public String getFragmentClassName() {
        return PosterDescriptionSectionFragment.class.getName();
    }
}
