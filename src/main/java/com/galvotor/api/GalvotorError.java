package com.galvotor.api;

import com.galvotor.api.utils.ResponseUtils;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * An error from the conference platform's API: the HTTP status and body of a failed request, or
 * the network failure that kept it from being answered.
 */
public class GalvotorError extends RuntimeException {
    private final Response mResponse;
    private final String mErrorBody;

    public GalvotorError(RetrofitError cause) {
        super(cause.getMessage(), cause);
        mResponse = cause.getResponse();
        // Read once here. Null when there was no response, as after a network failure, or when the
        // response had no body.
        mErrorBody = mResponse == null || mResponse.getBody() == null
                ? null : ResponseUtils.getResponseBody(mResponse);
    }

    public int getStatus() {
        // 0 means no response at all, so a network failure counts as neither a client nor a server
        // error.
        return mResponse == null ? 0 : mResponse.getStatus();
    }

    public String getErrorBody() {
        return mErrorBody;
    }

    public boolean isUnauthorizedError() {
        return ResponseUtils.isUnauthorized(mResponse);
    }

    public boolean isClientError() {
        return getStatus() >= 400 && getStatus() < 500;
    }

    public boolean isServerError() {
        // Open above: any status from 500 up counts.
        return getStatus() >= 500;
    }

    @Override
    public String toString() {
        return "GalvotorError " + getStatus() + ": " + (mErrorBody == null ? getMessage() : mErrorBody);
    }
}
