package com.galvotor.models.ui_sections;

import com.galvotor.fragments.ui_sections.ExhibitorDescriptionSectionFragment;

/**
 * Section type whose only override names ExhibitorDescriptionSectionFragment as the fragment to
 * show.
 */
public class ExhibitorDescriptionSection extends UiSection {
    @Override
    public String getFragmentClassName() {
        return ExhibitorDescriptionSectionFragment.class.getName();
    }
}
