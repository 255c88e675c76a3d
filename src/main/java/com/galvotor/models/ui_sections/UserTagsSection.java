/*
 * Section whose only override points rendering at UserTagsSectionFragment, keeping the base count
 * and login rules.
 */
package com.galvotor.models.ui_sections;

import com.galvotor.fragments.ui_sections.UserTagsSectionFragment;

public class UserTagsSection extends UiSection
{
    @Override
    public String getFragmentClassName()
    {
        return UserTagsSectionFragment.class.getName();
    }
}
