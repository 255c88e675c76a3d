package com.galvotor.models.ui_sections;

import com.galvotor.fragments.ui_sections.ChildEventListSectionFragment;

/**
 * Section type whose only override names ChildEventListSectionFragment as the fragment to show.
 */
public class ChildEventListSection extends UiSection {
    @Override
    public String getFragmentClassName() {
        return ChildEventListSectionFragment.class.getName();
    }
}
