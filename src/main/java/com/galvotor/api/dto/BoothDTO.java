/*
 * A booth's id, with its booth name and building name, from JSON.
 */
package com.galvotor.api.dto;

public class BoothDTO {
    public long id;
    public String boothName;
    public String buildingName;
}
