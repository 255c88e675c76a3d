/*
 * Turns check-in list options into query parameters on a base URI. When an event id is stored in
 * the arguments bundle, it adds a location filter to the parameters the base class appends; when
 * none is stored, the URI carries only the base parameters.
 */
package com.galvotor.options;

import android.net.Uri;

import com.galvotor.config.Config;
import com.galvotor.models.CheckIn;
import com.galvotor.util.UriUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckInOptions extends Options {
    private static final String PREFIX = CheckInOptions.class.getCanonicalName() + "_";

    /**
     * The value equals what getKey("event_id") produces, because both are the canonical class
     * name, an underscore and "event_id". A caller can therefore fill the bundle under this
     * constant and getEventId will read it.
     */
    public static final String CHECK_IN_EVENT_ID_PARAM = PREFIX + "event_id";

    public CheckInOptions(Config config) {
        setConfig(config);
    }

    public int getDefaultSortIndex() { return 0; }

    @Override
    public List<String> getSortOptions() {
        return CheckIn.SORT_OPTIONS;
    }

    public long getEventId() { return getLong("event_id", -1); }

    @Override
    public Uri buildUri(Uri baseUri) {
        Uri parameterizedUri = super.buildUri(baseUri);

        // -1 is the read default when no event id was stored, so the location pair is appended
        // only for a real id.
        if (getEventId() != -1) {
            Map<String, Object> params = new HashMap<>();
            params.put("location_id", getEventId());
            params.put("location_type_id", 4);
            parameterizedUri = UriUtils.appendParameters(parameterizedUri, params);
        }

        return parameterizedUri;
    }
}
