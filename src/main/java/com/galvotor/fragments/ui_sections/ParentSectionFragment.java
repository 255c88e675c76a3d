/*
 * Base for screens assembled from configured UI sections. setupSections fetches the sections for
 * the subclass's section type from config and renders each one into R.id.section_parent. onStart
 * reports the subclass's screen name. Subclasses supply the section type and may override the
 * parent id, name and type id that child sections read.
 */
package com.galvotor.fragments.ui_sections;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.galvotor.R;
import com.galvotor.interfaces.Screen;
import com.galvotor.models.ui_sections.UiSection;
import com.galvotor.util.Log;

import java.util.ArrayList;

public abstract class ParentSectionFragment extends UiSectionFragment implements Screen
{
    private static final String TAG = "ParentSectionFragment";
    /**
     * This list is replaced wholesale on every setupSections call.
     */
    ArrayList<UiSection> mSections = new ArrayList<UiSection>();


    @Override
    public void onStart()
    {
        super.onStart();

        getBaseActivity().trackScreen(getScreenName());
    }


    public void setupSections(LayoutInflater inflater)
    {
        // The subclass must have set the root view, and that view must contain
        // R.id.section_parent.
        ViewGroup parentSectionView = (ViewGroup)getRootView().findViewById(R.id.section_parent);

        mSections = UiSection.getSections(getConfig(), getSectionType());
        Log.v(TAG, "Sections = " + mSections.size());

        for (UiSection section: mSections)
        {
            // Each section is also told the total number of sections on the screen.
            section.render(inflater, this, parentSectionView, mSections.size());
        }
    }


    public abstract String getSectionType();


    public long getParentId()
    {
        // These are the defaults for screens without a parent entity: -1 for the id and type id
        // and an empty name.
        return -1;
    }


    public String getParentName()
    {
        return "";
    }


    public int getParentTypeId()
    {
        return -1;
    }
}
