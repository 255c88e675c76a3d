/*
 * Collateral list variant that renders with UserCollateralListSectionFragment; all other behaviour
 * is inherited from CollateralListSection.
 */
package com.galvotor.models.ui_sections;

import com.galvotor.fragments.ui_sections.UserCollateralListSectionFragment;

public class UserCollateralListSection extends CollateralListSection
{
    @Override
    public String getFragmentClassName()
    {
        return UserCollateralListSectionFragment.class.getName();
    }
}
