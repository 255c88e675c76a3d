/*
 * Lists events page by page in ascending update order, fetches one event by id, and reads and
 * edits the user's schedule. Schedule changes return the raw Response, with no body parsed into a
 * type.
 */
package com.galvotor.api.services;

import com.galvotor.api.dto.EventDTO;
import com.galvotor.api.dto.ItemDTO;

import java.util.List;

import retrofit.client.Response;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Events (sessions) and the user's schedule.
 */
public interface EventService {
    @GET("/event?event_order=updated_asc")
    public List<EventDTO> list(@Query("event_page") int page, @Query("updated") String since);

    @GET("/event/member/{id}")
    public EventDTO member(@Path("id") Long id);

    @GET("/event/schedule")
    public List<ItemDTO> schedule();

    /**
     * actionSource is sent as "action_source_key"; removal takes no source.
     */
    @POST("/event/schedule/{id}")
    public Response addToSchedule(@Path("id") long eventId, @Query("action_source_key") String actionSource);

    @DELETE("/event/schedule/{id}")
    public Response removeFromSchedule(@Path("id") long eventId);
}
