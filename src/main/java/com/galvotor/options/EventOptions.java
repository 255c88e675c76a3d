/*
 * Builds event list options: track, parent, poster, speaker and conference-day filters kept in the
 * prefixed argument bundle. They are turned into URI parameters on top of the base class's terms,
 * sort and tag parameters. The selected conference day is resolved lazily: stored value first,
 * then today's day unless the check is disabled, then an all-days item. Menu-item defaults from
 * setFragmentArguments can override the track filter, and the time zone offset is formatted as a
 * relative seconds string.
 */
package com.galvotor.options;

import android.net.Uri;
import android.text.TextUtils;

import com.galvotor.R;
import com.galvotor.config.Config;
import com.galvotor.models.ConferenceDay;
import com.galvotor.models.Event;
import com.galvotor.models.Tag;
import com.galvotor.util.DateUtils;
import com.galvotor.util.UriUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventOptions extends Options {
    private static final String PREFIX = EventOptions.class.getCanonicalName() + "_";

    public static final String EVENT_PARENT_ID_PARAM = PREFIX + "parent_id";
    public static final String EVENT_POSTER_ID_PARAM = PREFIX + "poster_id";
    public static final String EVENT_SPEAKER_USER_ID_PARAM = PREFIX + "speaker_user_id";

    // When set, no conference day is preselected from today's date.
    private boolean mIgnoreCurrentDayCheck;

    public EventOptions(Config config, boolean ignoreCurrentDayCheck) {
        setConfig(config);
        mIgnoreCurrentDayCheck = ignoreCurrentDayCheck;
    }

    @Override
    public String[] getSortDisplayOptions() {
        return Event.getSortDisplayOptions(getConfig());
    }

    public int getDefaultSortIndex() { return getResources().getInteger(R.integer.default_event_sort_index); }

    @Override
    public List<String> getSortOptions() {
        return Event.SORT_OPTIONS;
    }

    public long getTrackId() { return getLong("track_id", -1); }

    /**
     * mDefaults is only set by setFragmentArguments, so before that call, or when the menu item
     * had no filters, this returns -1.
     */
    public long getDefaultTrackId() { return mDefaults != null ? mDefaults.getTrackId() : -1; }

    public void setTrackId(long trackId) { putLong("track_id", trackId); }

    public ConferenceDay getConferenceDay() {
        ConferenceDay day = getParcelable("conference_day");

        // No day stored yet, so a fallback is chosen. Only the day found for today is saved back
        // into the bundle; the all-days fallback is returned without being stored, so later calls
        // repeat the lookup.
        if (day == null) {
            final Config config = getConfig();

            if (!mIgnoreCurrentDayCheck) {
                // try to use the current day
                day = config.getConference().getConferenceDayForToday(config.getContext());

                if (day != null) {
                    setConferenceDay(day);
                }
            }

            if (day == null) {
                // default to 'all days'
                day = ConferenceDay.getAllDaysItem(config);
            }
        }

        return day;
    }

    public void setConferenceDay(ConferenceDay conferenceDay) { putParcelable("conference_day", conferenceDay); }

    public long getParentId() { return getLong("parent_id", -1); }

    public long getPosterId() { return getLong("poster_id", -1); }

    public long getSpeakerUserId() { return getLong("speaker_user_id", -1); }

    public String getStartDate() {
        ConferenceDay day = getConferenceDay();
        // A day whose id is 0 yields a null start date, which is still put into the parameter map
        // in buildUri.
        String startDate = day == null || day.getId() == 0 ? null : day.getDay();

        return startDate;
    }

    public String getTimeZoneOffset() {
        Config config = getConfig();
        String timeZone = config.getConference().getTimezone();
        int timeZoneOffset = DateUtils.getTimeZoneOffset(timeZone);
        StringBuilder buf = new StringBuilder();

        // Only positive offsets need an explicit plus sign; a negative value already prints its
        // minus. Examples: 3600 gives "+3600 seconds", -18000 gives "-18000 seconds", 0 gives "0
        // seconds".
        if (timeZoneOffset > 0) {
            buf.append("+");
        }
        buf.append(timeZoneOffset);
        buf.append(" seconds");

        return buf.toString();
    }

    /**
     * Checks the user-chosen track, then the search terms, then the tags, stopping at the first
     * that is set. Default track or tags from mDefaults are not counted.
     */
    public boolean areFiltersApplied() {
        boolean filtersApplied = getTrackId() != -1;
        if (!filtersApplied) {
            filtersApplied = !TextUtils.isEmpty(getTerms());
        }
        if (!filtersApplied) {
            List<Tag> tags = getTags();
            filtersApplied = tags != null && !tags.isEmpty();
        }
        return filtersApplied;
    }

    @Override
    public Uri buildUri(Uri baseUri) {
        Uri parameterizedUri = super.buildUri(baseUri);

        Map<String, Object> params = new HashMap<String, Object>();
        long trackId = getTrackId();
        long defaultTrackId = getDefaultTrackId();
        // A menu-item default track takes precedence over the track stored in the bundle. If the
        // defaults hold track 12 and the user picked 7, track_id 12 is sent.
        if (defaultTrackId != -1) {
            trackId = defaultTrackId;
        }
        params.put("track_id", trackId);
        params.put("parent_id", getParentId());
        params.put("poster_id", getPosterId());
        params.put("speaker_user_id", getSpeakerUserId());
        params.put("start_date", getStartDate());
        params.put("timezone_offset", getTimeZoneOffset());

        parameterizedUri = UriUtils.appendParameters(parameterizedUri, params);

        return parameterizedUri;
    }
}
