/*
 * Collateral list for one poster: the target id is the parent PosterSectionFragment's poster id,
 * and the target type is 7, the same value the parent returns from getParentTypeId.
 */
package com.galvotor.fragments.ui_sections;

public class PosterCollateralListSectionFragment extends CollateralListSectionFragment {
	@Override
	public Long getTargetId() {
		return getPosterId();
	}

	@Override
	public Integer getTargetTypeId() {
		return 7;
	}

    public PosterSectionFragment getPosterSectionFragment() {
        return (PosterSectionFragment) getParentFragment();
    }

    public Long getPosterId() {
        return getPosterSectionFragment().getPosterId();
    }
}
