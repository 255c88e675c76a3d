package com.galvotor.models.ui_sections;

import com.galvotor.fragments.ui_sections.PosterBasicInfoSectionFragment;

/**
 * Section type whose only override names PosterBasicInfoSectionFragment as the fragment to show.
 */
public class PosterBasicInfoSection extends UiSection {
    @Override
    public String getFragmentClassName() {
        return PosterBasicInfoSectionFragment.class.getName();
    }
}
