/*
 * Records a new note locally and later pushes it to the server. save inserts a notes row built by
 * getNoteContentValues, keeps the row id from the returned URI as the target id and calls
 * super.save. syncToNetwork reloads that row by the target id, posts it through NoteService and
 * swaps the local row for the server's copy.
 */
package com.galvotor.models.actions;

import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;

import com.galvotor.api.dto.NoteDTO;
import com.galvotor.api.forms.NoteForm;
import com.galvotor.api.services.NoteService;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.db.GalvotorDatabase;
import com.galvotor.models.Note;
import com.galvotor.util.DateUtils;

public class NoteCreateAction extends Action {

    private String mContent;
    private int mAboutTypeId;
    private long mAboutId;

    public NoteCreateAction() {
    }

    public NoteCreateAction(Config config, long aboutId, int aboutTypeId, String content) {
        super(config, "NOTE_CREATE", config.getUserId(), null, null, "SYNC_POST");
        mAboutId = aboutId;
        mAboutTypeId = aboutTypeId;
        mContent = content;
    }

    @Override
    public void save() {
        String targetIdString;

        Uri insertedUri = getContentResolver().insert(buildUri(ConferenceProvider.BASE_NOTES_URI), getNoteContentValues());
        // The provider returns the inserted row's URI, and its last segment is the local id that
        // syncToNetwork later passes to Note.findById.
        targetIdString = insertedUri.getLastPathSegment();
        // With an empty segment no target id is set, super.save is skipped and no change is
        // announced.
        if (!TextUtils.isEmpty(targetIdString)) {
            setTargetId(Long.parseLong(targetIdString));
            super.save();
            // The false flag tells the resolver not to request a sync-adapter sync for this
            // change, while observers of the notes URI are still notified.
            getContentResolver().notifyChange(ConferenceProvider.BASE_NOTES_URI, null, false);
        }
    }

    public ContentValues getNoteContentValues() {
        ContentValues values = new ContentValues();
        values.put("_id", System.currentTimeMillis()); // temporary local id
        values.put("updated_on", DateUtils.getCurrentTime());
        values.put("content", mContent);
        values.put("about_id", mAboutId);
        values.put("about_type_id", mAboutTypeId);

        return values;
    }

    public static void createInBackground(Config config, long aboutId, int aboutTypeId, String content) {
        NoteCreateAction createAction = new NoteCreateAction(config, aboutId, aboutTypeId, content);
        createAction.saveInBackground();
    }

    @Override
    public void syncToNetwork() throws Exception {
        Note note = Note.findById(getConfig(), getTargetId());
        if (note != null) {
            NoteService noteService = getClient().getNoteService();
            NoteForm noteForm = new NoteForm();
            noteForm.setContent(note.getContent());
            // Example: aboutId -42 with type 4 is sent as 42 with type "meeting", and aboutId -42
            // with type 5 is sent as 42 with the type class for 5.
            noteForm.setAboutId(Math.abs(note.getAboutId()));
            if ((note.getAboutTypeId() == 4) && (note.getAboutId() < 0L)) {  // negative about ids of type 4 are sent as meetings
                noteForm.setAboutType("meeting");
            } else {
                noteForm.setAboutType(GalvotorDatabase.getTypeClass(note.getAboutTypeId()));
            }

            NoteDTO response = noteService.create(noteForm.getBody());

            // The local row is deleted before the response is stored, so the note ends up as the
            // server's data rather than sitting beside the local copy.
            Note.delete(getConfig(), note.getId());
            Note.createOrUpdate(getConfig(), response);
        }

        super.syncToNetwork();
    }
}
