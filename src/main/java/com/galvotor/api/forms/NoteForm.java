/*
 * Builds a note request: its content and the item it is about, given by id and type, under
 * "note[...]" keys.
 */
package com.galvotor.api.forms;

public class NoteForm extends BaseForm {
    public void setContent(String content) {
        set("note[content]", content);
    }

    public void setAboutId(long aboutId) {
        set("note[about_id]", aboutId);
    }

    public void setAboutType(String aboutType) {
        set("note[about_type]", aboutType);
    }
}
