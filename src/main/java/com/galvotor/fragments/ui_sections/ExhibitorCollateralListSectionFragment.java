/*
 * Narrows the collateral list section to one exhibitor. It reports the parent
 * ExhibitorSectionFragment's exhibitor id as the target id, with target type 3.
 */
package com.galvotor.fragments.ui_sections;

public class ExhibitorCollateralListSectionFragment extends CollateralListSectionFragment {
    public ExhibitorSectionFragment getExhibitorSectionFragment() {
        return (ExhibitorSectionFragment) getParentFragment();
    }

    public Long getExhibitorId() {
        return getExhibitorSectionFragment().getExhibitorId();
    }

    @Override
    public Long getTargetId() {
        return getExhibitorId();
    }

    @Override
    public Integer getTargetTypeId() {
        return 3;
    }
}
