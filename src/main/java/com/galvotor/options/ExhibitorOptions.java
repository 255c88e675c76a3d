/*
 * Supplies exhibitor sort options, with display labels from the Exhibitor model and a default sort
 * index taken from an integer resource; no extra URI parameters.
 */
package com.galvotor.options;

import com.galvotor.R;
import com.galvotor.config.Config;
import com.galvotor.models.Exhibitor;

import java.util.List;

public class ExhibitorOptions extends Options {
    public ExhibitorOptions(Config config) {
        setConfig(config);
    }

    @Override
    public String[] getSortDisplayOptions() {
        return Exhibitor.getSortDisplayOptions(getConfig());
    }

    @Override
    public List<String> getSortOptions() {
        return Exhibitor.SORT_OPTIONS;
    }

    /**
     * The resource value must be a valid index into Exhibitor.SORT_OPTIONS.
     */
    public int getDefaultSortIndex() { return getResources().getInteger(R.integer.default_exhibitor_sort_index); }
}
