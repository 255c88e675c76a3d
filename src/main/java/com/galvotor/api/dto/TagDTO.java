/*
 * A tag's id and name, listed by events, exhibitors, posters and users.
 */
package com.galvotor.api.dto;

public class TagDTO {
    public long id;
    public String tagName;
}
