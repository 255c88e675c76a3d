/*
 * Holds the two type strings that Banner.getBannerUri compares with each image's bannerType.
 */
package com.galvotor.models;

public class BannerImage {
    public static final String PORTRAIT = "portrait";
    public static final String LANDSCAPE = "landscape";
}
