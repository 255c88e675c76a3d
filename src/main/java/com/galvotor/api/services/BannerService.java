package com.galvotor.api.services;

import retrofit.client.Response;
import retrofit.http.GET;

/**
 * Banners. The list is kept as the JSON that the server sent, so it comes back raw.
 */
public interface BannerService {
    /**
     * Retrofit does not convert a Response return, so callers parse or store the body themselves.
     */
    @GET("/banner")
    public Response list();
}
