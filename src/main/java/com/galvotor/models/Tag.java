/*
 * Tag model for a hierarchy encoded in names with ">" separators, plus UI state for a tree list
 * and helpers for storage and string conversion. Setting the name derives the depth and the last
 * path segment used for display. Static helpers build insert operations, load a tag by id, walk
 * ancestor names and join tag ids or display names. Parcels carry only the id and display name.
 */
package com.galvotor.models;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

import com.galvotor.api.dto.TagDTO;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.GalvotorProvider;
import com.galvotor.models.gen.BaseTag;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Tag extends BaseTag implements Parcelable {
    private static final String TAG = "Tag";

    /**
     * Recreates tags through the Parcel constructor, which reads fields in the order writeToParcel
     * writes them.
     */
    public static final Parcelable.Creator<Tag> CREATOR = new Parcelable.Creator<Tag>() {
        public Tag createFromParcel(Parcel in) {
            return new Tag(in);
        }

        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };

    /**
     * Depth in the hierarchy, counted from the ">" separators in the name; level 0 is a top-level
     * tag.
     */
    private int mLevel;
    private boolean mExpanded;
    private boolean mHasChildren;
    private boolean mChecked;
    private boolean mVisible;
    private String mDisplayName;

    public Tag() { }

    /**
     * Reads id then display name, matching writeToParcel; the name is not carried, so level stays
     * 0 on the unparcelled copy.
     */
    public Tag(Parcel in) {
        setId(in.readLong());
        setDisplayName(in.readString());
    }

    /**
     * Keeps level and display name in step with the name; for "A>B>C" level becomes 2 and the
     * display name "C".
     */
    public void setName(String name) {
        super.setName(name);

        mLevel = stringCount(name, ">");
        mDisplayName = displayName(name);
    }

    public int getLevel() {
        return mLevel;
    }

    public void setLevel(int level) {
        mLevel = level;
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }

    public boolean hasChildren() {
        return mHasChildren;
    }

    public void setHasChildren(boolean hasChildren) {
        mHasChildren = hasChildren;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(String displayName) {
        mDisplayName = displayName;
    }

    /**
     * Builds a single insert that uses the server id as the row _ID and the full hierarchical tag
     * name as "name".
     */
    public static ArrayList<ContentProviderOperation> getContentProviderOperations(Uri uri, TagDTO dto) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        ContentValues values = new ContentValues();

        values.put(BaseColumns._ID, Long.valueOf(dto.id));
        values.put("name", dto.tagName);

        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(uri);

        builder.withValues(values);
        operations.add(builder.build());

        return operations;
    }

    /**
     * The id is appended to the tags URI before config adjusts it, then the cursor is closed once
     * the tag is built.
     */
    public static Tag findById(Config config, long tagId) {
        ContentResolver resolver = config.getContentResolver();
        Uri uri = ContentUris.withAppendedId(GalvotorProvider.BASE_TAGS_URI, tagId);
        uri = config.buildUri(uri);

        Cursor cursor = resolver.query(uri, GalvotorProvider.BASE_TAGS_PROJECTION, null, null, null);
        Tag tag = Tag.createFromCursor(cursor);
        cursor.close();

        return tag;
    }

    /**
     * Walks every row and returns a tag for the last one, or null when the cursor has no rows.
     */
    public static Tag createFromCursor(Cursor cursor) {
        Tag tag = null;

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            tag = new Tag();

            tag.initFromCursor(cursor);

            // Re-applies the loaded name through this class's setName so level and display name
            // are derived for the tag.
            tag.setName(tag.getName());

            cursor.moveToNext();
        }

        return tag;
    }

    /**
     * Counts non-overlapping matches by jumping past each one; "A>B>C" with ">" gives 2.
     */
    public static int stringCount(String fullStr, String str) {
        int count = 0;
        int index = 0;

        while (index != -1) {
            index = fullStr.indexOf(str, index);

            if (index != -1) {
                count++;
                index += str.length();
            }
        }

        return count;
    }

    /**
     * Takes the text after the last ">", or the whole name when there is none; "A>B>C" gives "C".
     */
    public static String displayName(String name) {
        int index = name.lastIndexOf(">");
        String displayName;

        if (index != -1) {
            displayName = name.substring(index + 1);
        } else {
            displayName = name;
        }

        return displayName;
    }

    /**
     * Lists ancestor paths nearest first by cutting at each last ">"; "A>B>C" gives "A>B" then
     * "A", and a name without ">" gives an empty list.
     */
    public static List<String> ancestors(String name) {
        List<String> ancestors = new ArrayList<>();
        String ancestorName = name;
        int index = ancestorName.lastIndexOf(">");

        while (index != -1) {
            ancestorName = ancestorName.substring(0, index);
            ancestors.add(ancestorName);
            index = ancestorName.lastIndexOf(">");
        }

        return ancestors;
    }

    /**
     * Duplicate ids collapse in the set; a null or empty list gives an empty set, not null.
     */
    public static Set<Long> tagIdSetFromTags(List<Tag> tags) {
        Set<Long> tagIds = new HashSet<>();

        if (tags != null && !tags.isEmpty()) {
            for (Tag tag : tags) {
                tagIds.add(tag.getId());
            }
        }

        return tagIds;
    }

    /**
     * Returns a list of tag ids as a comma separated string
     *
     * @param tags - List of tags to convert
     * @return String
     */
    public static String tagIdsFromTags(List<Tag> tags) {
        // Stays null for a null or empty list; for ids 3 and 5 the result is "3,5", with no
        // trailing comma.
        String result = null;

        if (tags != null && !tags.isEmpty()) {
            StringBuilder builder = new StringBuilder();

            for (int i = 0; i < tags.size(); i++) {
                Tag tag = tags.get(i);

                builder.append(tag.getId());

                if (i != tags.size() - 1) {
                    builder.append(",");
                }
            }

            result = builder.toString();
        }

        return result;
    }

    /**
     * Returns a list of tag names as a comma separated string
     *
     * @param tags - List of tags to convert
     * @return String
     */
    public static String tagNamesFromTags(List<Tag> tags) {
        // Joins display names, not full paths, so "A>B" and "C>B" both appear as "B".
        String result = null;

        if (tags != null && !tags.isEmpty()) {
            StringBuilder builder = new StringBuilder();

            for (int i = 0; i < tags.size(); i++) {
                Tag tag = tags.get(i);

                builder.append(tag.getDisplayName());

                if (i != tags.size() - 1) {
                    builder.append(",");
                }
            }

            result = builder.toString();
        }

        return result;
    }

    // Parcelable

    public int describeContents() {
        return 0;
    }

    /**
     * Write order must match the Parcel constructor: id first, then display name.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(getId());
        out.writeString(getDisplayName());
    }
}
