/*
 * Checks that UriUtils adds parameters after an existing one in insertion order, drops the ones it
 * treats as unset and leaves the path as it was.
 */
package com.galvotor.util;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.galvotor.contentproviders.ConferenceProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UriUtilsTest {
    @Test
    public void setParametersJoinTheQueryAndUnsetOnesStayOut() {
        // A LinkedHashMap keeps insertion order, so the expected query string is fixed.
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("terms", null);
        params.put("track_id", 1L);
        // -1 is dropped just as null is: the expected query has no parent_id.
        params.put("parent_id", -1L);

        Uri uri = UriUtils.appendParameters(UriUtils.appendParameter(ConferenceProvider.SESSIONS_URI, "limit", "5"), params);

        assertEquals(ConferenceProvider.SESSIONS_URI.getPath(), uri.getPath());
        assertEquals("limit=5&track_id=1", uri.getQuery());
    }
}
