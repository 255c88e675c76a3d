/*
 * Reads chatter posts a page at a time and posts new check-ins.
 */
package com.galvotor.api.services;

import com.galvotor.api.dto.CheckInDTO;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;
import retrofit.mime.TypedOutput;

/**
 * Check-ins and chatter posts.
 */
public interface CheckInService {
    @GET("/check_in/chatter")
    public List<CheckInDTO> chatter(@Query("check_in_page") int page);

    /**
     * The body is a built form, such as the result of CheckInForm's getBody, and the reply is
     * parsed as the created check-in.
     */
    @POST("/check_in")
    public CheckInDTO create(@Body TypedOutput body);
}
