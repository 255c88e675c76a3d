/*
 * Configures the tags section for an exhibitor: it targets the exhibitor tags URI and filters on
 * the exhibitors._id column, using the id held by the enclosing ExhibitorSectionFragment.
 */
package com.galvotor.fragments.ui_sections;

import android.net.Uri;

import com.galvotor.contentproviders.ConferenceProvider;

public class ExhibitorTagsSectionFragment extends TagsSectionFragment
{
    @Override
    public String getTargetColumn()
    {
        return "exhibitors._id";
    }

    @Override
    public long getTargetId()
    {
        return getExhibitorId();
    }

    @Override
    public Uri getTargetUri()
    {
        return getConfig().buildUri(ConferenceProvider.EXHIBITORS_TAGS_URI);
    }

    public ExhibitorSectionFragment getExhibitorSectionFragment()
    {
        // The cast requires this fragment to be nested in an ExhibitorSectionFragment; any other
        // parent throws ClassCastException.
        return (ExhibitorSectionFragment) getParentFragment();
    }

    public Long getExhibitorId()
    {
        ExhibitorSectionFragment fragment = getExhibitorSectionFragment();
        return fragment.getExhibitorId();
    }
}
