/*
 * Processing calls Note.sync with this notification's config and action time.
 */
package com.galvotor.models.notifications;

import com.galvotor.models.Note;

public class NoteUpdatedSelf extends Notification {
    @Override
    public void process() throws Exception {
        Note.sync(getConfig(), getActionTime());
    }
}
