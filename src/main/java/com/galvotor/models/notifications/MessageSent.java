package com.galvotor.models.notifications;

import com.galvotor.models.Message;

/**
 * A sent or received message is pulled with the messages from the action time.
 */
public class MessageSent extends Notification {
    /**
     * Sent and received messages take the same sync; target ids go unused.
     */
    @Override
    public void process() throws Exception {
        Message.sync(getConfig(), getActionTime());
    }
}
