/*
 * Loads the check-in feed for one event into a chatter list section; everything else about the
 * list comes from ChatterListSectionFragment. onCreateLoader builds a URI with a row limit and the
 * event as location. It then builds a selection that restricts check_ins.mode_id to a set chosen
 * by the section's "check_in", "chatter" and "twitter" parameters, and orders newest first.
 * getFragmentArgs passes the event id on under the check-in options key.
 */
package com.galvotor.fragments.ui_sections;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.galvotor.api.utils.StringUtils;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.models.CheckIn;
import com.galvotor.options.CheckInOptions;
import com.galvotor.util.UriUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class EventChatterListSectionFragment extends ChatterListSectionFragment {

    //
    // Loader callbacks
    //

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String selection;
        String selectionArgs;

        Uri uri = ConferenceProvider.ALL_CHECK_INS_URI;
        uri = getConfig().buildUri(uri);
        // The limit is the section's configured count, so a count of 5 gives limit=5.
        uri = UriUtils.appendParameter(uri, "limit", Integer.toString(getSection().getCount()));
        uri = UriUtils.appendParameter(uri, "location_id", getEventId().toString());
        // Location type 4 is the same value EventSectionFragment returns from getParentTypeId.
        uri = UriUtils.appendParameter(uri, "location_type_id", String.valueOf(4));

        selection = "check_ins.mode_id IN (";
        // Default mode ids, used when the section has no parameters or none of the three flags is
        // "true".
        selectionArgs = "1,2,3";

        HashMap<String, String> parameters = getSection().getParameters();
        if (parameters != null) {
            String check_in = parameters.get("check_in");
            String chatter = parameters.get("chatter");
            String twitter = parameters.get("twitter");

            ArrayList<String> ids = new ArrayList<String>();

            // Only the exact string "true" enables a mode; the isEmpty test also covers null, so
            // equals is never called on a null value.
            if (!TextUtils.isEmpty(check_in) && check_in.equals("true")) {
                ids.add(CheckIn.getModeIdFromMode("check_in").toString());
            }
            if (!TextUtils.isEmpty(chatter) && chatter.equals("true")) {
                ids.add(CheckIn.getModeIdFromMode("chatter").toString());
            }
            if (!TextUtils.isEmpty(twitter) && twitter.equals("true")) {
                ids.add(CheckIn.getModeIdFromMode("twitter").toString());
            }

            // With no flag set, the default list stays, so the IN clause is never empty.
            if (!ids.isEmpty()) {
                selectionArgs = StringUtils.join(ids, ",");
            }
        }

        // With no parameters the selection becomes "check_ins.mode_id IN (1,2,3)"; the ids are
        // written into the selection text, and the loader gets null selection args.
        selection += selectionArgs + ")";
        CursorLoader loader = new CursorLoader(getActivity(), uri, ConferenceProvider.CHECK_INS_PROJECTION, selection, null, "check_ins.updated_on DESC");
        return loader;
    }

    //
    // Helpers
    //

    public EventSectionFragment getEventSectionFragment() {
        return (EventSectionFragment) getParentFragment();
    }

    public Long getEventId() {
        return getEventSectionFragment().getEventId();
    }

    @Override
    public Bundle getFragmentArgs() {
        Bundle args = new Bundle();
        // Stores the parent's event id under CHECK_IN_EVENT_ID_PARAM as a primitive long.
        args.putLong(CheckInOptions.CHECK_IN_EVENT_ID_PARAM, getEventId());
        return args;
    }
}
