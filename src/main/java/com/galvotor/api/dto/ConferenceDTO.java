/*
 * A conference as the API sends it, with start, finish and days left as strings. The naming
 * strategy reads isPublic from is_public. parentId is a Long so a missing parent stays null, while
 * absent flags are false.
 */
package com.galvotor.api.dto;

import java.util.List;

public class ConferenceDTO {
    public long id;
    public String subdomain;
    public String timezone;
    public String currentState;
    public boolean emsActivated;
    public String name;
    public String start;
    public String finish;
    public String updatedOn;
    public boolean isPublic;
    public boolean isOpen;
    public boolean isOauth;
    public String hashtags;
    public String host;
    public ItemIconDTO.Icon icon;
    public String loginHelpLink;
    public String gaTrackingId;
    public boolean isParent;
    public Long parentId;
    public List<String> days;
}
