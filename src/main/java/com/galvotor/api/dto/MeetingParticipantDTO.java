/*
 * One meeting participant: its id, its type and its state string.
 */
package com.galvotor.api.dto;

public class MeetingParticipantDTO {
    public long id;
    public String type;
    public String state;
}
