package com.galvotor.models.ui_sections;

import com.galvotor.fragments.ui_sections.ExhibitorTagsSectionFragment;

/**
 * Section type whose only override names ExhibitorTagsSectionFragment as the fragment to show.
 */
public class ExhibitorTagsSection extends UiSection {
    @Override
    public String getFragmentClassName() {
        return ExhibitorTagsSectionFragment.class.getName();
    }
}
