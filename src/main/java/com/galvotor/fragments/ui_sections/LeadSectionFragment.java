package com.galvotor.fragments.ui_sections;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvotor.R;
import com.galvotor.models.ui_sections.UiSection;

/**
 * Parent section for a lead of the exhibitor: the configured lead sections about the user that
 * the "user_id" argument names.
 */
public class LeadSectionFragment extends ParentSectionFragment {
    public static final String USER_ID = "user_id";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.section_list, container, false);
        setRootView(rootView);

        setupSections(inflater);

        return rootView;
    }

    @Override
    public String getSectionType() {
        return UiSection.UI_SECTION_LEAD;
    }

    public Long getUserId() {
        return getBaseActivity().getFragmentArgs().getLong(USER_ID);
    }

    @Override
    public long getParentId() {
        return getUserId();
    }

    @Override
    public int getParentTypeId() {
        // Leads are users, type id 2.
        return 2;
    }

    @Override
    public String getScreenName() {
        return "/lead/" + getUserId();
    }
}
