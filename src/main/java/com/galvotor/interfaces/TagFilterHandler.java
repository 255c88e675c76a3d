/*
 * Callback that receives the list of Tag objects chosen in a tag filter.
 */
package com.galvotor.interfaces;

import com.galvotor.models.Tag;

import java.util.List;

public interface TagFilterHandler {
    public void handleTagsSelection(List<Tag> tags);
}
