/*
 * A deleted note is removed locally by the target ids the notification carries.
 */
package com.galvotor.models.notifications;

import com.galvotor.models.Note;

public class NoteDeletedExhibitorContact extends Notification {
    @Override
    public void process() throws Exception {
        Note.delete(getConfig(), getTargetIds());
    }
}
