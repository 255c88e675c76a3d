package com.galvotor.models.ui_sections;

import com.galvotor.fragments.ui_sections.EventCollateralListSectionFragment;

/**
 * Inherits the padding-free container and authentication requirement from CollateralListSection,
 * adding only the event collateral fragment.
 */
public class EventCollateralListSection extends CollateralListSection {
    @Override
    public String getFragmentClassName() {
        return EventCollateralListSectionFragment.class.getName();
    }
}
