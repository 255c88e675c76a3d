/*
 * Parses the JSON parameters of a menu item into default list filters: a sort index, tags, a track
 * id and a group id. Options.setFragmentArguments calls initFromMenuItemParameters with the
 * subclass's sort display labels. The resulting object, or null, is kept as mDefaults, which the
 * Options subclasses consult for the sort index, tags, track and group.
 */
package com.galvotor.options;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.galvotor.config.Config;
import com.galvotor.models.Tag;
import com.galvotor.util.Log;

import java.util.ArrayList;
import java.util.List;

public class OptionDefaults {
    /**
     * -1 in the sort, track and group fields means "no default"; the tag list starts empty rather
     * than null.
     */
    private int mSortIndex = -1;
    private List<Tag> mTags = new ArrayList<>();
    private long mTrackId = -1;
    private long mGroupId = -1;

    /**
     * Matches by exact, case-sensitive string equality and returns the first matching position, or
     * -1 when nothing matches. An empty array, such as the base Options display options, always
     * yields -1.
     */
    public static int getSortIndexFromDisplayOptions(final String[] displayOptions, String displayValue) {
        int sortIndex = -1;

        for (int index = 0; index < displayOptions.length; index++) {
            String option = displayOptions[index];
            if (option.equals(displayValue)) {
                sortIndex = index;
                break;
            }
        }

        return sortIndex;
    }

    public static OptionDefaults initFromMenuItemParameters(Config config, String menuItemParametersJson, final String[] displayOptions) {
        OptionDefaults defaults = null;

        // Null is returned when the JSON is empty or has no "filters" object. Callers must treat
        // null as "no defaults".
        if (!TextUtils.isEmpty(menuItemParametersJson)) {
            JsonObject menuItemParameters = new JsonParser().parse(menuItemParametersJson).getAsJsonObject();
            JsonObject filters = menuItemParameters.getAsJsonObject("filters");

            if (filters != null) {
                defaults = new OptionDefaults();

                JsonElement sort = filters.get("sort");
                if (sort != null) {
                    String sortDisplayValue = sort.getAsString();

                    // The sort value is a display label, not an index. With display options
                    // ["Date", "Name"] and "sort":"Name", the sort index becomes 1; an unknown
                    // label leaves -1.
                    if (!TextUtils.isEmpty(sortDisplayValue)) {
                        int sortIndex = getSortIndexFromDisplayOptions(displayOptions, sortDisplayValue);
                        if (sortIndex != -1) {
                            defaults.setSortIndex(sortIndex);
                        }
                    }
                }

                JsonElement tagRef = filters.get("tag");
                if (tagRef != null && tagRef.isJsonArray()) {
                    JsonArray defaultTags = tagRef.getAsJsonArray();
                    if (defaultTags != null) {
                        List<Tag> tags = new ArrayList<>();
                        // Each array entry is an id string parsed with Long.parseLong, so a
                        // non-numeric entry throws NumberFormatException. Ids with no matching Tag
                        // are skipped, and the default empty list is replaced only when at least
                        // one tag was found.
                        for (int i=0; i<defaultTags.size(); i++) {
                            String defaultTagId = defaultTags.get(i).getAsString();
                            if (!TextUtils.isEmpty(defaultTagId)) {
                                Tag tag = Tag.findById(config, Long.parseLong(defaultTagId));
                                if (tag != null) {
                                    Log.v("OptionDefaults", "Tag display name = " + tag.getDisplayName());
                                    tags.add(tag);
                                }
                            }
                        }
                        if (!tags.isEmpty()) {
                            defaults.setTags(tags);
                        }
                    }
                }

                JsonElement trackRef = filters.get("track");
                if (trackRef != null) {
                    String defaultTrackId = trackRef.getAsString();

                    if (!TextUtils.isEmpty(defaultTrackId)) {
                        long trackId = Long.parseLong(defaultTrackId);

                        // Both 0 and -1 count as "no track"; for example "track":"12" stores 12,
                        // while "track":"0" leaves the default of -1. A non-numeric value throws
                        // NumberFormatException.
                        if (trackId != 0 && trackId != -1) {
                            defaults.setTrackId(trackId);
                        }
                    }
                }

                JsonElement groupRef = filters.get("group");
                if (groupRef != null) {
                    String defaultGroupId = groupRef.getAsString();

                    if (!TextUtils.isEmpty(defaultGroupId)) {
                        long groupId = Long.parseLong(defaultGroupId);

                        // Group ids follow the same rule as track ids: 0 and -1 are ignored.
                        if (groupId != 0 && groupId != -1) {
                            defaults.setGroupId(groupId);
                        }
                    }
                }
            }
        }

        return defaults;
    }

    public int getSortIndex() {
        return mSortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.mSortIndex = sortIndex;
    }

    public List<Tag> getTags() {
        return mTags;
    }

    public void setTags(List<Tag> tags) {
        this.mTags = tags;
    }

    public long getTrackId() {
        return mTrackId;
    }

    public void setTrackId(long trackId) {
        mTrackId = trackId;
    }

    public long getGroupId() {
        return mGroupId;
    }

    public void setGroupId(long groupId) {
        mGroupId = groupId;
    }
}
