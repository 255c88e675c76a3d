package com.galvotor.models.ui_sections;

import com.galvotor.fragments.ui_sections.ExhibitorWebLinkListSectionFragment;

/**
 * Section type whose only override names ExhibitorWebLinkListSectionFragment as the fragment to
 * show.
 */
public class ExhibitorWebLinkListSection extends UiSection {
    @Override
    public String getFragmentClassName() {
        return ExhibitorWebLinkListSectionFragment.class.getName();
    }
}
