/*
 * Sort settings for topic lists: the labels come from Comment's config-aware helper, and the sort
 * keys come from Comment.TOPIC_SORT_OPTIONS.
 */
package com.galvotor.options;

import com.galvotor.config.Config;
import com.galvotor.models.Comment;

import java.util.List;

/**
 * Filter state for topic (top-level comment) lists.
 */
public class TopicOptions extends Options {
    public TopicOptions(Config config) {
        setConfig(config);
    }

    @Override
    public String[] getSortDisplayOptions() {
        return Comment.getTopicSortDisplayOptions(getConfig());
    }

    @Override
    public int getDefaultSortIndex() {
        // The first topic sort option is the default.
        return 0;
    }

    @Override
    public List<String> getSortOptions() {
        return Comment.TOPIC_SORT_OPTIONS;
    }
}
