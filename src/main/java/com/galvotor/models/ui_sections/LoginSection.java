package com.galvotor.models.ui_sections;

import com.galvotor.R;
import com.galvotor.fragments.ui_sections.LoginSectionFragment;

/**
 * Section that shows LoginSectionFragment inside the padding-free container; it does not override
 * the authentication flag.
 */
public class LoginSection extends UiSection {
    @Override
    public String getFragmentClassName() {
        return LoginSectionFragment.class.getName();
    }

    @Override
    public int getContainerResId() {
        return R.layout.section_container_without_padding;
    }
}
