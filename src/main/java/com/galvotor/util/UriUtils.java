package com.galvotor.util;

import android.net.Uri;

import java.util.Map;

/**
 * Query parameters on content and web URIs.
 */
public class UriUtils {
    /**
     * No filtering here: the value is added as given, even null or -1, unlike appendParameters.
     */
    public static Uri appendParameter(Uri uri, String key, String value) {
        return uri.buildUpon().appendQueryParameter(key, value).build();
    }

    /**
     * Unset parameters are left out: null, and -1 (the options' "no id"), since the providers
     * filter by every parameter that is present.
     */
    public static Uri appendParameters(Uri uri, Map<String, Object> params) {
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            Object value = param.getValue();
            // Any Number type counts: Integer -1 and Long -1L are both left out, while 0 and the
            // String "-1" are kept.
            if (value != null && !(value instanceof Number && ((Number) value).longValue() == -1)) {
                builder.appendQueryParameter(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        return builder.build();
    }
}
