package com.galvotor.api.services;

import com.galvotor.api.dto.FeatureDTO;

import java.util.List;
import java.util.Map;

import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;

/**
 * Map features (locations), and the features of one map data source.
 */
public interface FeatureService {
    /**
     * Sorted by update time so paging with "since" gives a stable order for incremental sync.
     */
    @GET("/feature?feature_order=updated_asc")
    public List<FeatureDTO> list(@Query("feature_page") int page, @Query("updated") String since);

    /**
     * The path is a data source's own, relative to the endpoint; the body is GeoJSON.
     */
    @GET("/{path}")
    public Response member(@Path(value = "path", encode = false) String path, @QueryMap Map<String, String> params);
}
