/*
 * Builds a comment request under "comment[...]" keys: subject, content, the item it is about by id
 * and type, and a parent comment id. The exhibitor id goes under the top-level key
 * "context_account_id", outside the comment brackets.
 */
package com.galvotor.api.forms;

public class CommentForm extends BaseForm {
    public void setSubject(String subject) {
        set("comment[subject]", subject);
    }

    public void setContent(String content) {
        set("comment[content]", content);
    }

    public void setAboutId(long aboutId) {
        set("comment[about_id]", aboutId);
    }

    public void setAboutType(String aboutType) {
        set("comment[about_type]", aboutType);
    }

    public void setParentId(long parentId) {
        set("comment[parent_id]", parentId);
    }

    /**
     * Posts the comment on behalf of the exhibitor.
     */
    public void setExhibitorAsContextAccount(long exhibitorId) {
        set("context_account_id", exhibitorId);
    }
}
