package com.galvotor.models.ui_sections;

import com.galvotor.fragments.ui_sections.ExhibitorContactListSectionFragment;

/**
 * Section type whose only override names ExhibitorContactListSectionFragment as the fragment to
 * show.
 */
public class ExhibitorContactListSection extends UiSection {
    @Override
    public String getFragmentClassName() {
        return ExhibitorContactListSectionFragment.class.getName();
    }
}
