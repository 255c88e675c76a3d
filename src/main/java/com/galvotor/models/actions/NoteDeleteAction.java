/*
 * Deletes a note locally at once and tells the server later. save removes the row at the note's
 * URI, stores the note id as the target id and calls super.save. syncToNetwork sends that id to
 * NoteService.delete.
 */
package com.galvotor.models.actions;

import android.content.ContentUris;
import android.net.Uri;

import com.galvotor.api.GalvotorError;
import com.galvotor.api.services.NoteService;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;

public class NoteDeleteAction extends Action {

    private long mNoteId;

    public NoteDeleteAction() {
    }

    public NoteDeleteAction(Config config, long noteId) {
        super(config, "NOTE_DELETE", config.getUserId(), null, null, "SYNC_DELETE");
        mNoteId = noteId;
    }

    @Override
    public void save() {
        final Uri deletedUri = ContentUris.withAppendedId(ConferenceProvider.BASE_NOTES_URI, mNoteId);
        int deletedRowCount = getContentResolver().delete(buildUri(deletedUri), null, null);

        // Any count other than -1, zero included, lets the action be recorded, so a note that is
        // already gone locally still gets a server delete.
        if (deletedRowCount != -1) {
            setTargetId(mNoteId);
            super.save();

            getContentResolver().notifyChange(ConferenceProvider.BASE_NOTES_URI, null, false);
        }
    }

    public static void createInBackground(Config config, long noteId) {
        NoteDeleteAction deleteAction = new NoteDeleteAction(config, noteId);
        deleteAction.saveInBackground();
    }

    @Override
    public void syncToNetwork() throws Exception {
        try {
            NoteService noteService = getClient().getNoteService();
            noteService.delete(getTargetId());
        } catch (GalvotorError e) {
            // A server error ends the sync early, so the action is not completed; any other
            // GalvotorError is swallowed and the action completes.
            if (e.isServerError()) {
                return;
            }
        }

        // Reached after a successful delete or after a GalvotorError that is not a server error;
        // any other exception propagates and skips this call.
        super.syncToNetwork();
    }
}
