/*
 * Lists messages page by page, creates them from a built form body such as MessageForm's, and
 * archives one by id.
 */
package com.galvotor.api.services;

import com.galvotor.api.dto.MessageDTO;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedOutput;

/**
 * Messages. The exhibitor flag ("1") acts for the exhibitor that the session acts for.
 */
public interface MessageService {
    /**
     * exhibitorFlag goes under "exhibitor" here and on archive, the same key MessageForm can put
     * in a body.
     */
    @GET("/message?message_order=updated_asc")
    public List<MessageDTO> list(@Query("message_page") int page, @Query("updated") String since,
                                 @Query("exhibitor") String exhibitorFlag);

    @POST("/message")
    public MessageDTO create(@Body TypedOutput body);

    @POST("/message/{id}/archive")
    public MessageDTO archive(@Path("id") long id, @Query("exhibitor") String exhibitorFlag);
}
