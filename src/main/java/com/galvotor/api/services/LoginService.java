package com.galvotor.api.services;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.mime.TypedOutput;

/**
 * Log-in. The token comes back in a response header, so the raw Response is returned.
 */
public interface LoginService {
    /**
     * Retrofit throws RetrofitError on a non-2xx status, so a returned Response is a successful
     * one.
     */
    @POST("/user/login")
    public Response login(@Body TypedOutput body);
}
