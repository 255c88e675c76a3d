/*
 * Section type that names BannerSectionFragment as the fragment to show and places it in the
 * container layout without padding.
 */
package com.galvotor.models.ui_sections;

import com.galvotor.R;
import com.galvotor.fragments.ui_sections.BannerSectionFragment;

public class BannerSection extends UiSection {
    @Override
    public String getFragmentClassName() {
        return BannerSectionFragment.class.getName();
    }

    @Override
    public int getContainerResId() {
        return R.layout.section_container_without_padding;
    }
}
