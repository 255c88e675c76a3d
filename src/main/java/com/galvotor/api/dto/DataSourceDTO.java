/*
 * One data source of a MapDTO: its id, type, path and a features string.
 */
package com.galvotor.api.dto;

public class DataSourceDTO {
    public long id;
    public String type;
    public String path;
    public String featuresJson;
}
