/*
 * A scheduled event, with its times as strings, a location, track, tags and speakers. surveyId and
 * parentId are Longs, so a missing value stays null.
 */
package com.galvotor.api.dto;

import java.util.List;

public class EventDTO {
    public long id;
    public String name;
    public String content;
    public String updatedOn;
    public ItemIconDTO.Icon icon;
    public String start;
    public String finish;
    public LocationDTO location;
    public Long surveyId;
    public Long parentId;
    public String hashtags;
    public TrackDTO track;
    public List<TagDTO> tags;
    public List<SpeakerDTO> speakers;
}
