/*
 * Section whose only override renders it through UserContactInfoSectionFragment, keeping the
 * inherited count and login defaults.
 */
package com.galvotor.models.ui_sections;

import com.galvotor.fragments.ui_sections.UserContactInfoSectionFragment;

public class UserContactInfoSection extends UiSection
{
    @Override
    public String getFragmentClassName()
    {
        return UserContactInfoSectionFragment.class.getName();
    }
}
