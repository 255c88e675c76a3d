/*
 * Builds a message request: subject and body under "message[subject]" and "message[content]", the
 * recipient under "message[to_user_id]" or "message[to_exhibitor_id]", and the top-level
 * "exhibitor" flag.
 */
package com.galvotor.api.forms;

public class MessageForm extends BaseForm {
    public void setSubject(String subject) {
        set("message[subject]", subject);
    }

    public void setBody(String body) {
        set("message[content]", body);
    }

    /**
     * "1" sends the message from the exhibitor that the session acts for.
     */
    public void setExhibitorFlag(String exhibitorFlag) {
        set("exhibitor", exhibitorFlag);
    }

    public void setToUserId(Long userId) {
        set("message[to_user_id]", userId);
    }

    public void setToExhibitorId(Long exhibitorId) {
        set("message[to_exhibitor_id]", exhibitorId);
    }
}
