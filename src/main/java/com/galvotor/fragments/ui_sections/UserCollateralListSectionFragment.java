/*
 * Collateral list section for the user shown by the enclosing UserSectionFragment. The target id
 * is that user's id, read from the parent, and the target type id is fixed at 2, the same value
 * the parent returns from getParentTypeId.
 */
package com.galvotor.fragments.ui_sections;

public class UserCollateralListSectionFragment extends CollateralListSectionFragment {
    @Override
    public Long getTargetId() {
        return getUserId();
    }

    @Override
    public Integer getTargetTypeId() {
        return 2;
    }

    public UserSectionFragment getUserSectionFragment() {
        return (UserSectionFragment)getParentFragment();
    }

    public Long getUserId() {
        return getUserSectionFragment().getUserId();
    }
}
