package com.galvotor.models.ui_sections;

import com.galvotor.fragments.ui_sections.CommentListSectionFragment;
import com.galvotor.models.actions.Action;

/**
 * Section that shows CommentListSectionFragment, reports authentication as required and a default
 * count of 1, and uses the COMMENTS_VIEW action's icon.
 */
public class CommentListSection extends UiSection {
    @Override
    public String getFragmentClassName() {
        return CommentListSectionFragment.class.getName();
    }

    @Override
    public boolean isAuthenticationRequired() {
        return true;
    }

    /**
     * Same default count of 1 as NoteListSection.
     */
    @Override
    public int getDefaultCount() {
        return 1;
    }

    @Override
    public String getIconString() {
        return Action.getIconString("COMMENTS_VIEW");
    }
}
