package com.galvotor.models.notifications;

import com.galvotor.models.Message;

/**
 * Handles a message deletion by removing the local messages whose ids the notification names.
 */
public class MessageDeletedConference extends Notification {
    /**
     * Only the named ids are removed; no message sync follows the deletion.
     */
    @Override
    public void process() throws Exception {
        Message.delete(getConfig(), getTargetIds());
    }
}
