/*
 * Builds the item row for a meeting, using the negated meeting id as z_id and type id 4, and hands
 * the values to the inherited parse(ContentValues), which produces the operations returned.
 */
package com.galvotor.beanhandlers;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.text.TextUtils;

import com.galvotor.api.dto.MeetingDTO;
import com.galvotor.config.Config;

import java.util.ArrayList;

public class MeetingItemHandler extends ItemHandler {
    public MeetingItemHandler(Config syncConfig) {
        super(syncConfig);
    }

    public ArrayList<ContentProviderOperation> parse(MeetingDTO meeting) {
        ContentValues values = new ContentValues();

        // Multiplying by -1L gives the same negated key MeetingHandler uses for the event row,
        // e.g. meeting 15 becomes item -15.
        values.put("z_id", (-1L * meeting.id));
        values.put("z_type_id", 4);
        values.put("icon_uri", meeting.icon.uri);
        values.put("updated_on", meeting.updatedOn);
        values.put("display_value", meeting.name);
        values.put("sort_value", meeting.name);
        values.put("content", meeting.content);
        // The value 1 is written with no check, unlike posters, where is_mine is computed.
        values.put("is_mine", 1);

        StringBuilder searchValueBuilder = new StringBuilder();

        searchValueBuilder.append(meeting.name);

        // search_value is the name alone, or the name, a space and the content when content is
        // non-empty, e.g. "Lunch" and "Room A" give "Lunch Room A".
        if (!TextUtils.isEmpty(meeting.content)) {
            searchValueBuilder.append(" ").append(meeting.content);
        }

        values.put("search_value", searchValueBuilder.toString());

        return parse(values);
    }

}
