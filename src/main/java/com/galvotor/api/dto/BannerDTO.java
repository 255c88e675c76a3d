/*
 * A banner with its target URI and its list of typed images.
 */
package com.galvotor.api.dto;

import java.util.List;

public class BannerDTO {
    public long id;
    public String targetUri;
    public List<BannerImageDTO> bannerImages;
}
