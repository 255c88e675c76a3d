package com.galvotor.util;

import android.net.Uri;

import java.util.Map;

/**
 * Query parameters on content and web URIs.
 */
public class UriUtils {
    public static Uri appendParameter(Uri uri, String key, String value) {
        return uri.buildUpon().appendQueryParameter(key, value).build();
    }

    /**
     * Parameters with a null value are left out.
     */
    public static Uri appendParameters(Uri uri, Map<String, Object> params) {
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            if (param.getValue() != null) {
                builder.appendQueryParameter(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        return builder.build();
    }
}
