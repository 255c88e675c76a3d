/*
 * Section whose only override renders it through UserWebLinkListSectionFragment, keeping the
 * inherited count and login defaults.
 */
package com.galvotor.models.ui_sections;

import com.galvotor.fragments.ui_sections.UserWebLinkListSectionFragment;

public class UserWebLinkListSection extends UiSection
{
    @Override
    public String getFragmentClassName()
    {
        return UserWebLinkListSectionFragment.class.getName();
    }
}
