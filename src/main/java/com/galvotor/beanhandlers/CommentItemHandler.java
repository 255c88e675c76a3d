/*
 * Maps a comment into the generic item row shape, with z_type_id 9 and no icon. It hands these
 * values to the inherited parse(ContentValues) and returns whatever ops that produces.
 */
package com.galvotor.beanhandlers;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.text.TextUtils;

import com.galvotor.api.dto.CommentDTO;
import com.galvotor.config.Config;

import java.util.ArrayList;

public class CommentItemHandler extends ItemHandler {

    public CommentItemHandler(Config config) {
        super(config);
    }

    public ArrayList<ContentProviderOperation> parse(CommentDTO commentDTO) {
        ContentValues values = new ContentValues();
        values.put("z_id", commentDTO.id);
        values.put("z_type_id", 9);
        values.put("display_value", commentDTO.subject);
        values.put("sort_value", commentDTO.subject);
        values.put("content", commentDTO.content);
        values.put("updated_on", commentDTO.updatedOn);
        values.putNull("icon_uri");

        // Subject and content are each prefixed with a space when present, so the result starts
        // with a space. Subject "Hi" and content "there" give " Hi there"; if both are missing,
        // the result is an empty string.
        StringBuilder searchValue = new StringBuilder();

        if (!TextUtils.isEmpty(commentDTO.subject)) {
            searchValue.append(" ");
            searchValue.append(commentDTO.subject);
        }

        if (!TextUtils.isEmpty(commentDTO.content)) {
            searchValue.append(" ");
            searchValue.append(commentDTO.content);
        }

        values.put("search_value", searchValue.toString());

        return parse(values);
    }
}
