/*
 * Supplies map sort options with a fixed default sort index of 0 and adds no URI parameters of its
 * own.
 */
package com.galvotor.options;

import com.galvotor.config.Config;
import com.galvotor.models.Map;

import java.util.List;

public class MapOptions extends Options {
    public MapOptions(Config config) {
        setConfig(config);
    }

    @Override
    public int getDefaultSortIndex() { return 0; }

    @Override
    public List<String> getSortOptions() {
        return Map.SORT_OPTIONS;
    }
}
