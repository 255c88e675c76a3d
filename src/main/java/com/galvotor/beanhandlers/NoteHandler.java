/*
 * Converts note DTOs into insert operations on the notes URI, one per note in list order, each
 * filled by getContentValues. Besides id, timestamp and text, a note records what it is about as
 * an id and type id pair. Meeting subjects use the negated key that meeting rows are stored under.
 */
package com.galvotor.beanhandlers;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.net.Uri;

import com.galvotor.api.dto.NoteDTO;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.db.GalvotorDatabase;

import java.util.ArrayList;
import java.util.List;

public class NoteHandler extends BaseHandler {
    public NoteHandler(Config syncConfig) {
        super(syncConfig);
    }

    public ArrayList<ContentProviderOperation> parse(List<NoteDTO> Notes) {
        ArrayList<ContentProviderOperation> operations =
                new ArrayList<ContentProviderOperation>();

        Uri uri = buildUri(ConferenceProvider.BASE_NOTES_URI);

        for (NoteDTO Note : Notes) {
            ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(uri);
            builder.withValues(getContentValues(Note));
            operations.add(builder.build());
        }

        return operations;
    }

    public ContentValues getContentValues(NoteDTO note) {
        ContentValues values = new ContentValues();

        values.put("_id", note.id);
        values.put("updated_on", note.updatedOn);
        values.put("content", note.content);

        long aboutId = note.about.id;

        // meeting ids are negative
        if (note.about.type.equals("meeting")) {
            values.put("about_id", -aboutId);
            values.put("about_type_id", 4);
        } else {
            values.put("about_id", aboutId);
            values.put("about_type_id", GalvotorDatabase.TYPES.get(note.about.type));
        }

        return values;
    }
}
