package com.galvotor.models.ui_sections;

import com.galvotor.fragments.ui_sections.ChatterListSectionFragment;
import com.galvotor.models.actions.Action;

/**
 * Section that shows ChatterListSectionFragment, reports authentication as required, and takes its
 * icon from Action's icon string for the CHATTER_VIEW key.
 */
public class ChatterListSection extends UiSection {
    @Override
    public String getFragmentClassName() {
        return ChatterListSectionFragment.class.getName();
    }

    @Override
    public boolean isAuthenticationRequired() {
        return true;
    }

    /**
     * Looks the icon up by action key rather than storing its own.
     */
    @Override
    public String getIconString() {
        return Action.getIconString("CHATTER_VIEW");
    }
}
