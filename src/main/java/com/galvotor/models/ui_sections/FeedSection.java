package com.galvotor.models.ui_sections;

import com.galvotor.fragments.ui_sections.FeedSectionFragment;
import com.galvotor.models.actions.Action;

/**
 * Section that shows FeedSectionFragment and takes its icon from Action's icon string for the
 * NEWS_VIEW key.
 */
public class FeedSection extends UiSection {
    @Override
    public String getFragmentClassName() {
        return FeedSectionFragment.class.getName();
    }

    @Override
    public String getIconString() {
        return Action.getIconString("NEWS_VIEW");
    }
}
