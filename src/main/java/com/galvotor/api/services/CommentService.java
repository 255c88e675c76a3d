package com.galvotor.api.services;

import com.galvotor.api.dto.CommentDTO;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedOutput;

/**
 * Comments on items, and the comments on an exhibitor's leads.
 */
public interface CommentService {
    /**
     * Sorted by update time so paging with "since" gives a stable order for incremental sync.
     */
    @GET("/comment?comment_order=updated_asc")
    public List<CommentDTO> list(@Query("comment_page") int page, @Query("updated") String since);

    /**
     * Not paged; a null exhibitor id is left out of the query by Retrofit.
     */
    @GET("/comment/leads")
    public List<CommentDTO> leadComments(@Query("exhibitor_id") Long exhibitorId);

    @POST("/comment")
    public CommentDTO create(@Body TypedOutput body);

    /**
     * Takes the same kind of form body as create; the path id picks the comment.
     */
    @PUT("/comment/{id}")
    public CommentDTO update(@Path("id") long id, @Body TypedOutput body);

    /**
     * A deleted comment stays, with its status changed, so it can be restored.
     */
    @DELETE("/comment/{id}")
    public CommentDTO delete(@Path("id") long id);

    @POST("/comment/{id}/restore")
    public CommentDTO restore(@Path("id") long id);
}
