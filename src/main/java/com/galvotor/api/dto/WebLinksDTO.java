/*
 * Social, website, blog, RSS and email links; any that are absent stay null.
 */
package com.galvotor.api.dto;

public class WebLinksDTO {
    public String facebook;
    public String twitter;
    public String linkedin;
    public String website;
    public String blog;
    public String rss;
    public String email;
}
