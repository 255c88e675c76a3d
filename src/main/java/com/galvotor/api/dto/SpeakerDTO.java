/*
 * One speaker of an event: a user id and a speaker type string.
 */
package com.galvotor.api.dto;

public class SpeakerDTO {
    public long userId;
    public String speakerType;
}
