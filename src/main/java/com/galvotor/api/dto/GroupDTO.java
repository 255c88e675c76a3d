/*
 * A group's id, name, position and color, as PosterDTO lists them.
 */
package com.galvotor.api.dto;

public class GroupDTO {
    public long id;
    public String name;
    public int position;
    public String color;
}
