package com.galvotor.models.ui_sections;

import com.galvotor.fragments.ui_sections.PosterTagsSectionFragment;

/**
 * Section type whose only override names PosterTagsSectionFragment as the fragment to show.
 */
public class PosterTagsSection extends UiSection {
    @Override
    public String getFragmentClassName() {
        return PosterTagsSectionFragment.class.getName();
    }
}
