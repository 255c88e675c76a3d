package com.galvotor.models.ui_sections;

import com.galvotor.fragments.ui_sections.LeaderboardSectionFragment;
import com.galvotor.models.actions.Action;

/**
 * Section that shows LeaderboardSectionFragment, uses the LEADERBOARD_VIEW action's icon and
 * reports authentication as required.
 */
public class LeaderboardSection extends UiSection {
    @Override
    public String getFragmentClassName() {
        return LeaderboardSectionFragment.class.getName();
    }

    @Override
    public String getIconString() {
        return Action.getIconString("LEADERBOARD_VIEW");
    }

    @Override
    public boolean isAuthenticationRequired() {
        return true;
    }
}
