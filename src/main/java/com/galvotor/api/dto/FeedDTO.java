/*
 * A feed: its stylesheet string and its list of entries.
 */
package com.galvotor.api.dto;

import java.util.List;

public class FeedDTO {
    public String stylesheet;
    public List<FeedEntryDTO> entries;
}
