package com.galvotor.models.ui_sections;

import com.galvotor.fragments.ui_sections.ExhibitorListSectionFragment;
import com.galvotor.models.actions.Action;

/**
 * Section that shows ExhibitorListSectionFragment and takes its icon from Action's icon string for
 * the EXHIBITORS_VIEW key; authentication stays as inherited.
 */
public class ExhibitorListSection extends UiSection {
    @Override
    public String getFragmentClassName() {
        return ExhibitorListSectionFragment.class.getName();
    }

    @Override
    public String getIconString() {
        return Action.getIconString("EXHIBITORS_VIEW");
    }
}
