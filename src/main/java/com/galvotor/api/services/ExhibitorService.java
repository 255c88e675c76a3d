/*
 * Lists exhibitors page by page in ascending update order, fetches one by id, manages the
 * exhibitors the user follows, and reads and adds leads. Following and unfollowing return the raw
 * Response. The list of followed exhibitors comes back as ItemDTO entries rather than full
 * exhibitors.
 */
package com.galvotor.api.services;

import com.galvotor.api.dto.ExhibitorDTO;
import com.galvotor.api.dto.ItemDTO;
import com.galvotor.api.dto.LeadDTO;

import java.util.List;

import retrofit.client.Response;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Exhibitors, the ones the user follows, and an exhibitor's leads.
 */
public interface ExhibitorService {
    /**
     * since is sent as "updated" next to the page number, on top of the fixed order parameter in
     * the path.
     */
    @GET("/exhibitor?exhibitor_order=updated_asc")
    public List<ExhibitorDTO> list(@Query("exhibitor_page") int page, @Query("updated") String since);

    @GET("/exhibitor/member/{id}")
    public ExhibitorDTO member(@Path("id") Long id);

    @GET("/exhibitor/following")
    public List<ItemDTO> following();

    @POST("/exhibitor/following/{id}")
    public Response follow(@Path("id") long exhibitorId, @Query("action_source_key") String actionSource);

    @DELETE("/exhibitor/following/{id}")
    public Response unfollow(@Path("id") long exhibitorId);

    @GET("/exhibitor/leads")
    public List<LeadDTO> leads();

    /**
     * Makes the user a lead of the exhibitor that the session acts for.
     */
    @POST("/exhibitor/leads/{user_id}")
    public LeadDTO addLead(@Path("user_id") long userId, @Query("action_source_key") String actionSource);
}
