/*
 * Lists the user's notes page by page in ascending update order, creates and updates them from
 * built form bodies such as NoteForm's, and deletes one by id.
 */
package com.galvotor.api.services;

import com.galvotor.api.dto.NoteDTO;

import java.util.List;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedOutput;

/**
 * The user's notes.
 */
public interface NoteService {
    @GET("/note?note_order=updated_asc")
    public List<NoteDTO> list(@Query("note_page") int page, @Query("updated") String since);

    @POST("/note")
    public NoteDTO create(@Body TypedOutput body);

    @PUT("/note/{id}")
    public NoteDTO update(@Path("id") long id, @Body TypedOutput body);

    /**
     * Deletion returns the raw Response, not a note.
     */
    @DELETE("/note/{id}")
    public Response delete(@Path("id") long id);
}
