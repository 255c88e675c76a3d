/*
 * Adds an optional exhibitor filter to the shared options: the exhibitor id is read from the
 * stored options and appended to the URI the parent builds, while sorting uses User's options with
 * the first as default.
 */
package com.galvotor.options;

import android.net.Uri;

import com.galvotor.config.Config;
import com.galvotor.models.User;
import com.galvotor.util.UriUtils;

import java.util.List;

/**
 * Filter state for user lists, optionally those of one exhibitor (its contacts or employees).
 */
public class UserOptions extends Options {
    /**
     * The class's canonical name as prefix keeps this class's parameter names apart from those of
     * other classes.
     */
    private static final String PREFIX = UserOptions.class.getCanonicalName() + "_";

    public static final String USER_EXHIBITOR_ID_PARAM = PREFIX + "exhibitor_id";

    public UserOptions(Config config) {
        setConfig(config);
    }

    @Override
    public String[] getSortDisplayOptions() {
        return User.getSortDisplayOptions(getConfig());
    }

    @Override
    public int getDefaultSortIndex() {
        return 0;
    }

    @Override
    public List<String> getSortOptions() {
        return User.SORT_OPTIONS;
    }

    /**
     * Reads the stored "exhibitor_id" value; -1 means no exhibitor is set.
     */
    public long getExhibitorId() { return getLong("exhibitor_id", -1); }

    /**
     * The exhibitor id is sent only when one is set.
     */
    @Override
    public Uri buildUri(Uri baseUri) {
        Uri parameterizedUri = super.buildUri(baseUri);

        // For example, id 42 adds exhibitor_id=42 to the query, while -1 leaves the URI as the
        // parent built it.
        if (getExhibitorId() != -1) {
            parameterizedUri = UriUtils.appendParameter(parameterizedUri, "exhibitor_id", String.valueOf(getExhibitorId()));
        }

        return parameterizedUri;
    }
}
