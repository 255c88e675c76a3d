/*
 * One feed entry: its title, summary, content, published time string and URI.
 */
package com.galvotor.api.dto;

public class FeedEntryDTO {
    public String title;
    public String summary;
    public String content;
    public String published;
    public String uri;
}
