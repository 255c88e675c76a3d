package com.galvotor.models.ui_sections;

import com.galvotor.R;

/**
 * Shared parent of the event, exhibitor and poster collateral sections: supplies the padding-free
 * container and an authentication requirement.
 */
public class CollateralListSection extends UiSection {
    @Override
    public int getContainerResId() {
        return R.layout.section_container_without_padding;
    }

    @Override
    public boolean isAuthenticationRequired() {
        return true;
    }
}
