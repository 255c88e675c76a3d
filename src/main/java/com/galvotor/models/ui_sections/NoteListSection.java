package com.galvotor.models.ui_sections;

import com.galvotor.fragments.ui_sections.NoteListSectionFragment;

/**
 * Section that shows NoteListSectionFragment and, like CommentListSection, reports authentication
 * as required and a default count of 1.
 */
public class NoteListSection extends UiSection {
    @Override
    public String getFragmentClassName() {
        return NoteListSectionFragment.class.getName();
    }

    @Override
    public boolean isAuthenticationRequired() {
        return true;
    }

    @Override
    public int getDefaultCount() {
        return 1;
    }
}
