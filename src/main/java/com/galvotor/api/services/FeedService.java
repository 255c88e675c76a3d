package com.galvotor.api.services;

import com.galvotor.api.dto.FeedDTO;

import retrofit.http.GET;

/**
 * The conference's news feed.
 */
public interface FeedService {
    /**
     * One object, not a list, and not paged.
     */
    @GET("/feed")
    public FeedDTO list();
}
