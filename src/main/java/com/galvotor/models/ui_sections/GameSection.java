package com.galvotor.models.ui_sections;

import com.galvotor.R;
import com.galvotor.fragments.ui_sections.GameSectionFragment;

/**
 * Section that shows GameSectionFragment inside the container layout without padding;
 * authentication and icon stay as inherited.
 */
public class GameSection extends UiSection {
    @Override
    public String getFragmentClassName() {
        return GameSectionFragment.class.getName();
    }

    @Override
    public int getContainerResId() {
        return R.layout.section_container_without_padding;
    }
}
