/*
 * A poster with its title, institution, location, tags and groups, and the ids of its events as
 * Longs.
 */
package com.galvotor.api.dto;

import java.util.List;

public class PosterDTO {
    public long id;
    public String title;
    public String content;
    public String updatedOn;
    public ItemIconDTO.Icon icon;
    public String institution;
    public LocationDTO location;
    public List<TagDTO> tags;
    public List<GroupDTO> groups;
    public List<Long> eventIds;
}
