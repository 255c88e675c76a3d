/*
 * Lists posters page by page, fetches one by id, and reads and edits the user's own poster list,
 * which comes back as ItemDTO entries.
 */
package com.galvotor.api.services;

import com.galvotor.api.dto.ItemDTO;
import com.galvotor.api.dto.PosterDTO;

import java.util.List;

import retrofit.client.Response;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Posters and the user's posters.
 */
public interface PosterService {
    @GET("/poster?poster_order=updated_asc")
    public List<PosterDTO> list(@Query("poster_page") int page, @Query("updated") String since);

    @GET("/poster/member/{id}")
    public PosterDTO member(@Path("id") Long id);

    @GET("/poster/mine")
    public List<ItemDTO> mine();

    /**
     * Adding sends actionSource as "action_source_key"; adding and removing both return the raw
     * Response.
     */
    @POST("/poster/mine/{id}")
    public Response add(@Path("id") long posterId, @Query("action_source_key") String actionSource);

    @DELETE("/poster/mine/{id}")
    public Response remove(@Path("id") long posterId);
}
