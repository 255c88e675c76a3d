/*
 * A typed reference to another item: its id and its type string.
 */
package com.galvotor.api.dto;

public class ItemDTO {
    public long id;
    public String type;
}
