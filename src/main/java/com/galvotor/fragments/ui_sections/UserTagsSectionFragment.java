/*
 * Tags section for the user shown by the enclosing UserSectionFragment. It supplies the column
 * users._id, the user's id read from the parent and the config-built users-tags URI as the target
 * the tag query filters on.
 */
package com.galvotor.fragments.ui_sections;

import android.net.Uri;

import com.galvotor.contentproviders.ConferenceProvider;

public class UserTagsSectionFragment extends TagsSectionFragment {
    @Override
    public String getTargetColumn() {
        return "users._id";
    }

    @Override
    public long getTargetId() {
        return getUserId();
    }

    @Override
    public Uri getTargetUri() {
        return getConfig().buildUri(ConferenceProvider.USERS_TAGS_URI);
    }

    public UserSectionFragment getUserSectionFragment() {
        return (UserSectionFragment) getParentFragment();
    }

    public Long getUserId() {
        return getUserSectionFragment().getUserId();
    }
}
