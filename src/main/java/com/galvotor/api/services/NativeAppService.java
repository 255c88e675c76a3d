package com.galvotor.api.services;

import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Query;
import retrofit.http.Streaming;

/**
 * The conference's data as a gzipped SQLite database, for this build's schema version.
 */
public interface NativeAppService {
    @Streaming
    @GET("/native_app/db")
    public Response downloadDB(@Query("db_version") int dbVersion);
}
