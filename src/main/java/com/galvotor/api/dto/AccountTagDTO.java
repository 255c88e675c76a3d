/*
 * Pairs an item's key id with a tag; Gson reads item_key_id into itemKeyId.
 */
package com.galvotor.api.dto;

public class AccountTagDTO {
    public long itemKeyId;
    public TagDTO tag;
}
