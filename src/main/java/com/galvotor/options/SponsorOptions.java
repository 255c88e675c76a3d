package com.galvotor.options;

import com.galvotor.config.Config;
import com.galvotor.models.Exhibitor;

import java.util.List;

/**
 * Filter state for sponsor lists and grids, sorted by sponsorship level first.
 */
public class SponsorOptions extends Options {
    public SponsorOptions(Config config) {
        setConfig(config);
    }

    @Override
    public String[] getSortDisplayOptions() {
        return Exhibitor.getSponsorSortDisplayOptions(getConfig());
    }

    /**
     * Index 0 of SPONSOR_SORT_OPTIONS is the default, so reordering that list changes the default
     * sort.
     */
    @Override
    public int getDefaultSortIndex() {
        return 0;
    }

    @Override
    public List<String> getSortOptions() {
        return Exhibitor.SPONSOR_SORT_OPTIONS;
    }
}
