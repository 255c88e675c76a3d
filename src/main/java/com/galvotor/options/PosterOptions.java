/*
 * Holds poster list options: group, institution and event filters kept in the prefixed argument
 * bundle, with sort labels from the Poster model and a resource-based default sort index. buildUri
 * appends the group id, institution and event id to the base parameters, letting a menu-item
 * default group override the stored one.
 */
package com.galvotor.options;

import android.net.Uri;

import com.galvotor.R;
import com.galvotor.config.Config;
import com.galvotor.models.Poster;
import com.galvotor.util.UriUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PosterOptions extends Options {
    private static final String PREFIX = PosterOptions.class.getCanonicalName() + "_";

    /**
     * Equals the key getKey("event_id") builds, so callers can prefill the event id with this
     * constant.
     */
    public static final String POSTER_EVENT_ID_PARAM = PREFIX + "event_id";

    public PosterOptions(Config config) {
        setConfig(config);
    }

    @Override
    public String[] getSortDisplayOptions() {
        return Poster.getSortDisplayOptions(getConfig());
    }

    @Override
    public int getDefaultSortIndex() {
        return getResources().getInteger(R.integer.default_poster_sort_index);
    }

    @Override
    public List<String> getSortOptions() {
        return Poster.SORT_OPTIONS;
    }

    public long getGroupId() { return getLong("group_id", -1); }

    /**
     * Returns -1 until setFragmentArguments has set mDefaults, or when the menu item gave no
     * usable group.
     */
    public long getDefaultGroupId() { return mDefaults != null ? mDefaults.getGroupId() : -1; }

    public void setGroupId(long groupId) { putLong("group_id", groupId); }

    public String getInstitutionName() { return getString("institution", null); }

    public void setInstitutionName(String institutionName) { putString("institution", institutionName); }

    public long getEventId() { return getLong("event_id", -1); }

    @Override
    public Uri buildUri(Uri baseUri) {
        Uri parameterizedUri = super.buildUri(baseUri);

        Map<String, Object> params = new HashMap<String, Object>();

        long groupId = getGroupId();
        long defaultGroupId = getDefaultGroupId();
        // A menu-item default group takes precedence over the group stored in the bundle,
        // mirroring the track handling in EventOptions.
        if (defaultGroupId != -1) {
            groupId = defaultGroupId;
        }
        params.put("group_id", groupId);
        // Institution defaults to null when unset, and that null is still put into the map;
        // event_id is sent as -1 when unset.
        params.put("institution", getInstitutionName());
        params.put("event_id", getEventId());
        parameterizedUri = UriUtils.appendParameters(parameterizedUri, params);

        return parameterizedUri;
    }
}
