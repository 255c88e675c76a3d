/*
 * Helpers that read Retrofit responses: they pull headers, including the auth token, classify 401
 * replies, and turn the body into a string or a Gson-parsed object.
 */
package com.galvotor.api.utils;

import com.google.gson.Gson;

import java.io.IOException;

import retrofit.client.Header;
import retrofit.client.Response;

public class ResponseUtils {
    public static String extractToken(Response response) {
        return getHeader(response, "X-Galvotor-Auth-Token");
    }

    /**
     * Scans the headers in order and returns the value of the first one whose name equals
     * headerKey exactly, case included; returns null when none matches.
     */
    public static String getHeader(Response response, String headerKey) {
        String ret = null;
        for (Header header : response.getHeaders()) {
            if (header.getName() != null && header.getName().equals(headerKey)) {
                ret = header.getValue();
                break;
            }
        }

        return ret;
    }

    /**
     * True for any 401 status; a null response gives false.
     */
    public static boolean isUnauthorized(Response response) {
        return response != null && (response.getStatus() == 401 || isTokenExpired(response));
    }

    /**
     * Needs both a 401 status and a non-empty expiry header.
     */
    public static boolean isTokenExpired(Response response) {
        return response != null && response.getStatus() == 401 && !StringUtils.isEmpty(getHeader(response, "X-Galvotor-Auth-Token-Expired"));
    }

    /**
     * A failure to read the body is thrown on, with the I/O error as its cause.
     */
    public static <T> T getJsonObject(Gson gson, Response response, Class<T> type) {
        T obj = null;
        try {
            obj = gson.fromJson(IOUtils.convertStreamToString(response.getBody().in()), type);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        return obj;
    }

    /**
     * Unlike getJsonObject, a read failure is swallowed and null is returned.
     */
    public static String getResponseBody(Response response) {
        String ret = null;
        try {
            ret = IOUtils.convertStreamToString(response.getBody().in());
        } catch (IOException e) { }

        return ret;
    }
}
