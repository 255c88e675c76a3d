package com.galvotor.fragments.ui_sections;

import com.galvotor.models.ui_sections.UiSection;

/**
 * Parent section for a lead of the exhibitor: the user's profile with the configured lead
 * sections.
 */
public class LeadSectionFragment extends UserSectionFragment {

    @Override
    public String getSectionType() {
        return UiSection.UI_SECTION_LEAD;
    }

    @Override
    public String getScreenName() {
        // Each lead gets its own tracked name, for example "/lead/42" for user 42.
        return "/lead/" + getUserId();
    }
}
