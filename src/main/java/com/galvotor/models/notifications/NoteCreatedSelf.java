package com.galvotor.models.notifications;

import com.galvotor.models.Note;

/**
 * A new note is pulled with the notes from the action time.
 */
public class NoteCreatedSelf extends Notification {
    /**
     * The target ids go unused; only the action time bounds the note sync.
     */
    @Override
    public void process() throws Exception {
        Note.sync(getConfig(), getActionTime());
    }
}
