package com.galvotor.api.config;

import retrofit.RestAdapter;

/**
 * What the REST client needs to know to talk to the conference platform.
 */
public interface Configuration {
    /**
     * Read once when a Galvotor is built; the token and user agent are read on every request.
     */
    public String getEndpoint();

    public String getUserAgent();

    /**
     * Null for requests sent without authentication.
     */
    public String getToken();

    public RestAdapter.LogLevel getLogLevel();

    public boolean shouldTrustAllCerts();
}
