package com.galvotor.models.ui_sections;

import com.galvotor.fragments.ui_sections.ExhibitorBasicInfoSectionFragment;

/**
 * Section type whose only override names ExhibitorBasicInfoSectionFragment as the fragment to
 * show.
 */
public class ExhibitorBasicInfoSection extends UiSection {
    @Override
    public String getFragmentClassName() {
        return ExhibitorBasicInfoSectionFragment.class.getName();
    }
}
