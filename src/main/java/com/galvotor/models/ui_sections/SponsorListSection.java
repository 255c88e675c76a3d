package com.galvotor.models.ui_sections;

import com.galvotor.fragments.ui_sections.SponsorListSectionFragment;
import com.galvotor.models.actions.Action;

/**
 * Section that shows SponsorListSectionFragment and takes its icon from Action's icon string for
 * the SPONSORS_VIEW key.
 */
public class SponsorListSection extends UiSection {
    @Override
    public String getFragmentClassName() {
        return SponsorListSectionFragment.class.getName();
    }

    @Override
    public String getIconString() {
        return Action.getIconString("SPONSORS_VIEW");
    }
}
