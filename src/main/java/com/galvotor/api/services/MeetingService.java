/*
 * Lists meetings page by page in ascending update order, creates and updates them from built form
 * bodies such as MeetingForm's, and accepts or declines one by id.
 */
package com.galvotor.api.services;

import com.galvotor.api.dto.MeetingDTO;

import java.util.List;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedOutput;

/**
 * Meetings between users.
 */
public interface MeetingService {
    @GET("/meeting?meeting_order=updated_asc")
    public List<MeetingDTO> list(@Query("meeting_page") int page, @Query("updated") String since);

    @POST("/meeting")
    public MeetingDTO create(@Body TypedOutput body);

    @PUT("/meeting/{id}")
    public MeetingDTO update(@Path("id") long id, @Body TypedOutput body);

    /**
     * Accept and decline return the raw Response, with no meeting parsed from it.
     */
    @POST("/meeting/{id}/accept")
    public Response accept(@Path("id") long id);

    @POST("/meeting/{id}/decline")
    public Response decline(@Path("id") long id);
}
