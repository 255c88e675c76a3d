/*
 * Section whose only override points rendering at UserBioSectionFragment, keeping the base count
 * and login rules.
 */
package com.galvotor.models.ui_sections;

import com.galvotor.fragments.ui_sections.UserBioSectionFragment;

public class UserBioSection extends UiSection
{
    @Override
    public String getFragmentClassName()
    {
        return UserBioSectionFragment.class.getName();
    }
}
