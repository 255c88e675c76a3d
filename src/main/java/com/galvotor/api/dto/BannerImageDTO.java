/*
 * One banner image: its type string and its image URI, read from JSON.
 */
package com.galvotor.api.dto;

public class BannerImageDTO {
    public String bannerType;
    public String imageUri;
}
