package com.galvotor.models.ui_sections;

import com.galvotor.fragments.ui_sections.ExhibitorCollateralListSectionFragment;

/**
 * Inherits the padding-free container and authentication requirement from CollateralListSection,
 * adding only the exhibitor collateral fragment.
 */
public class ExhibitorCollateralListSection extends CollateralListSection {
    @Override
    public String getFragmentClassName() {
        return ExhibitorCollateralListSectionFragment.class.getName();
    }
}
