package com.galvotor.models.ui_sections;

import com.galvotor.fragments.ui_sections.PosterCollateralListSectionFragment;

/**
 * Inherits the padding-free container and authentication requirement from CollateralListSection,
 * adding only the poster collateral fragment.
 */
public class PosterCollateralListSection extends CollateralListSection {
    @Override
    public String getFragmentClassName() {
        return PosterCollateralListSectionFragment.class.getName();
    }
}
