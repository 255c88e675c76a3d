/*
 * A map with its display value, facet and list of data sources.
 */
package com.galvotor.api.dto;

import java.util.List;

public class MapDTO {
    public long id;
    public String displayValue;
    public String updatedOn;
    public String facet;
    public List<DataSourceDTO> dataSources;
}
