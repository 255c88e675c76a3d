/*
 * A message from one item to a list of items, with its state, subject, content and times.
 */
package com.galvotor.api.dto;

import java.util.List;

public class MessageDTO {
    public long id;
    public ItemDTO from;
    public List<ItemDTO> to;
    public String state;
    public String subject;
    public String content;
    public String sentAt;
    public String updatedOn;
}
