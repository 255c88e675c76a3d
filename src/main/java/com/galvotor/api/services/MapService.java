/*
 * Reads maps a page at a time, with the page number sent as "map_page".
 */
package com.galvotor.api.services;

import com.galvotor.api.dto.MapDTO;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Maps with their data sources.
 */
public interface MapService {
    @GET("/map")
    public List<MapDTO> list(@Query("map_page") int page);
}
