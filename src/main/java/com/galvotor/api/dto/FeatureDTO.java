/*
 * A feature's id, name and update time, with its nested properties.
 */
package com.galvotor.api.dto;

public class FeatureDTO {
    public long id;
    public String name;
    public String updatedOn;
    public FeaturePropertiesDTO properties;
}
