/*
 * A location's id, name and type, nested in events, meetings, posters and check-ins.
 */
package com.galvotor.api.dto;

public class LocationDTO {
    public long id;
    public String name;
    public String type;
}
