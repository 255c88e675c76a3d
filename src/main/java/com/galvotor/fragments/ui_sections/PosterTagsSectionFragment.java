/*
 * Supplies the poster-specific query pieces to TagsSectionFragment. Tags are read from the posters
 * tags URI and filtered on posters._id equal to the parent's poster id, so the base class builds
 * the selection "posters._id = ?" with that id.
 */
package com.galvotor.fragments.ui_sections;

import android.net.Uri;

import com.galvotor.contentproviders.ConferenceProvider;

public class PosterTagsSectionFragment extends TagsSectionFragment {
    @Override
    public String getTargetColumn() {
        return "posters._id";
    }

    @Override
    public long getTargetId() {
        // The Long poster id is unboxed to fit the long return type.
        return getPosterId();
    }

    @Override
    public Uri getTargetUri() {
        return getConfig().buildUri(ConferenceProvider.POSTERS_TAGS_URI);
    }

    public PosterSectionFragment getPosterSectionFragment() {
        return (PosterSectionFragment) getParentFragment();
    }

    public Long getPosterId() {
        return getPosterSectionFragment().getPosterId();
    }
}
