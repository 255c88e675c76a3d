/*
 * Changes a note's content locally and later sends the change to the server. save updates the row
 * at the note's URI with the new content and timestamp, records the note id as the target id and
 * calls super.save. syncToNetwork reloads the note, sends it through NoteService.update and then
 * replaces the local row with the response.
 */
package com.galvotor.models.actions;

import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;

import com.galvotor.api.dto.NoteDTO;
import com.galvotor.api.forms.NoteForm;
import com.galvotor.api.services.NoteService;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.db.GalvotorDatabase;
import com.galvotor.models.Note;
import com.galvotor.util.DateUtils;

public class NoteUpdateAction extends Action {

    private long mNoteId;
    private String mContent;

    public NoteUpdateAction() {
    }

    public NoteUpdateAction(Config config, long noteId, String content) {
        super(config, "NOTE_UPDATE", config.getUserId(), null, null, "SYNC_PUT");
        mNoteId = noteId;
        mContent = content;
    }

    @Override
    public void save() {
        final Uri updatedUri = ContentUris.withAppendedId(ConferenceProvider.BASE_NOTES_URI, mNoteId);
        int updatedRowCount = getContentResolver().update(buildUri(updatedUri), getNoteContentValues(), null, null);

        // As in NoteDeleteAction, only -1 stops the action, so an update that matches no rows is
        // still recorded.
        if (updatedRowCount != -1) {
            setTargetId(mNoteId);
            super.save();

            getContentResolver().notifyChange(ConferenceProvider.BASE_NOTES_URI, null, false);
        }
    }

    public ContentValues getNoteContentValues() {
        // Only content and the update time change; about_id and about_type_id stay as stored and
        // are read back from the row at sync time.
        ContentValues values = new ContentValues();
        values.put("updated_on", DateUtils.getCurrentTime());
        values.put("content", mContent);

        return values;
    }

    public static void createInBackground(Config config, long noteId, String content) {
        NoteUpdateAction updateAction = new NoteUpdateAction(config, noteId, content);
        updateAction.saveInBackground();
    }

    @Override
    public void syncToNetwork() throws Exception {
        Note note = Note.findById(getConfig(), getTargetId());
        if (note != null) {
            NoteService noteService = getClient().getNoteService();
            NoteForm noteForm = new NoteForm();
            noteForm.setContent(note.getContent());
            // The form is built from the stored note, not from mContent, so whatever the row holds
            // when sync runs is what gets sent.
            noteForm.setAboutId(Math.abs(note.getAboutId()));
            if ((note.getAboutTypeId() == 4) && (note.getAboutId() < 0L)) {  // negative about ids of type 4 are sent as meetings
                noteForm.setAboutType("meeting");
            } else {
                noteForm.setAboutType(GalvotorDatabase.getTypeClass(note.getAboutTypeId()));
            }

            NoteDTO response = noteService.update(note.getId(), noteForm.getBody());

            Note.delete(getConfig(), note.getId());
            Note.createOrUpdate(getConfig(), response);
        }

        super.syncToNetwork();
    }
}
