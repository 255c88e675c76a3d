/*
 * Processing calls Note.sync with this notification's config and action time, as NoteUpdatedSelf
 * does.
 */
package com.galvotor.models.notifications;

import com.galvotor.models.Note;

public class NoteUpdatedExhibitorContact extends Notification {
    @Override
    public void process() throws Exception {
        Note.sync(getConfig(), getActionTime());
    }
}
