/*
 * A comment about an item, with its author id, status, path, and its parent both as a string and
 * as an id.
 */
package com.galvotor.api.dto;

public class CommentDTO {
    public long id;
    public String subject;
    public String content;
    public String updatedOn;
    public String parent;
    public long parentId;
    public String path;
    public long authorId;
    public ItemDTO about;
    public String status;
}
