/*
 * Section that renders with UserBasicInfoSectionFragment and otherwise keeps every default of
 * UiSection.
 */
package com.galvotor.models.ui_sections;

import com.galvotor.fragments.ui_sections.UserBasicInfoSectionFragment;

public class UserBasicInfoSection extends UiSection
{
    @Override
    public String getFragmentClassName()
    {
        return UserBasicInfoSectionFragment.class.getName();
    }
}
