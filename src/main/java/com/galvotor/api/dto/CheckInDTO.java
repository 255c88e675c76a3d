/*
 * A check-in at a location; userId is a Long, so an absent value stays null rather than 0.
 */
package com.galvotor.api.dto;

public class CheckInDTO {
    public long id;
    public Long userId;
    public String userFullName;
    public String displayValue;
    public String mode;
    public String updatedOn;
    public LocationDTO location;
    public boolean postToFacebook;
    public boolean postToTwitter;
    public boolean postToLinkedIn;
}
