package com.galvotor.models.ui_sections;

import com.galvotor.fragments.ui_sections.ExhibitorEmployeeListSectionFragment;

/**
 * Section type whose only override names ExhibitorEmployeeListSectionFragment as the fragment to
 * show.
 */
public class ExhibitorEmployeeListSection extends UiSection {
    @Override
    public String getFragmentClassName() {
        return ExhibitorEmployeeListSectionFragment.class.getName();
    }
}
