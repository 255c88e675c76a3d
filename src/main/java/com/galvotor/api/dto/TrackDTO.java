/*
 * An event's track: its id, name, position and color.
 */
package com.galvotor.api.dto;

public class TrackDTO {
    public long id;
    public String name;
    public int position;
    public String color;
}
