/*
 * A meeting, with its times as strings, its location, state and participants; absent lists stay
 * null, not empty.
 */
package com.galvotor.api.dto;

import java.util.List;

public class MeetingDTO {
    public long id;
    public String name;
    public String content;
    public String updatedOn;
    public ItemIconDTO.Icon icon;
    public String start;
    public String finish;
    public LocationDTO location;
    public String state;
    public List<MeetingParticipantDTO> participants;
}
