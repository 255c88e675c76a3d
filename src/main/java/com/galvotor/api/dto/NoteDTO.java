/*
 * A note's content and update time, with the item it is about.
 */
package com.galvotor.api.dto;

public class NoteDTO {
    public long id;
    public String content;
    public String updatedOn;
    public ItemDTO about;
}
