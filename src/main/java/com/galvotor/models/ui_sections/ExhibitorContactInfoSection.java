package com.galvotor.models.ui_sections;

import com.galvotor.fragments.ui_sections.ExhibitorContactInfoSectionFragment;

/**
 * Section type whose only override names ExhibitorContactInfoSectionFragment as the fragment to
 * show.
 */
public class ExhibitorContactInfoSection extends UiSection {
    @Override
    public String getFragmentClassName() {
        return ExhibitorContactInfoSectionFragment.class.getName();
    }
}
