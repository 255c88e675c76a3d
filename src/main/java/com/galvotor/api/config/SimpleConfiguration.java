/*
 * A mutable Configuration whose endpoint, user agent and token are set through setters; logging is
 * always off and trust-all is always off. Galvotor's interceptor reads the token per request, so
 * calling setToken on a configuration already in use changes the header of later requests.
 */
package com.galvotor.api.config;

import retrofit.RestAdapter;

/**
 * A configuration that holds its values, for clients built outside a Config.
 */
public class SimpleConfiguration implements Configuration {
    private String mEndpoint;
    private String mUserAgent;
    /**
     * Null until set, so requests go without the token header.
     */
    private String mToken;

    public String getEndpoint() {
        return mEndpoint;
    }

    public void setEndpoint(String endpoint) {
        mEndpoint = endpoint;
    }

    public String getUserAgent() {
        return mUserAgent;
    }

    public void setUserAgent(String userAgent) {
        mUserAgent = userAgent;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public RestAdapter.LogLevel getLogLevel() {
        return RestAdapter.LogLevel.NONE;
    }

    public boolean shouldTrustAllCerts() {
        return false;
    }
}
