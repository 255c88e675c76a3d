/*
 * Collateral attached to an item: type, value, name, media and MIME types, URI and thumbnail.
 */
package com.galvotor.api.dto;

public class CollateralDTO {
    public long id;
    public ItemDTO item;
    public String type;
    public String value;
    public String name;
    public String mediaType;
    public String mimeType;
    public String uri;
    public String thumbnail;
}
