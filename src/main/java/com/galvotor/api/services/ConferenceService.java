package com.galvotor.api.services;

import com.galvotor.api.dto.ConferenceDTO;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Conferences: those the user can see, those of the user's exhibitors, and one by its id or app id.
 */
public interface ConferenceService {
    /**
     * Retrofit leaves a null terms out of the query, so the list is not narrowed.
     */
    @GET("/conference")
    public List<ConferenceDTO> list(@Query("terms") String terms, @Query("conference_page") int page);

    /**
     * Same paging and terms as list, limited to the conferences of the user's exhibitors.
     */
    @GET("/conference/exhibitor")
    public List<ConferenceDTO> listExhibitorConferences(@Query("terms") String terms, @Query("conference_page") int page);

    /**
     * The id is the conference's number, or the app id of a branded app.
     */
    @GET("/conference/member/{id}")
    public ConferenceDTO member(@Path("id") String id);
}
