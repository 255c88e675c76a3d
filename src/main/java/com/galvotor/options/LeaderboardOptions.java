/*
 * Supplies leaderboard sort options with a fixed default sort index of 0 and adds no extra URI
 * parameters.
 */
package com.galvotor.options;

import com.galvotor.config.Config;
import com.galvotor.models.Leaderboard;

import java.util.List;

public class LeaderboardOptions extends Options {
    public LeaderboardOptions(Config config) {
        setConfig(config);
    }

    @Override
    public int getDefaultSortIndex() { return 0; }

    @Override
    public List<String> getSortOptions() {
        return Leaderboard.SORT_OPTIONS;
    }
}
