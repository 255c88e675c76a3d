/*
 * Comment list section for user pages: render hides it from anonymous users, and it shows one item
 * unless a count parameter overrides that.
 */
package com.galvotor.models.ui_sections;

import com.galvotor.fragments.ui_sections.UserCommentListSectionFragment;

public class UserCommentListSection extends UiSection
{
    @Override
    public String getFragmentClassName()
    {
        return UserCommentListSectionFragment.class.getName();
    }

    @Override
    public boolean isAuthenticationRequired()
    {
        return true;
    }

    @Override
    public int getDefaultCount()
    {
        return 1;
    }
}
