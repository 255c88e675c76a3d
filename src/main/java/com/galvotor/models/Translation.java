/*
 * Stores server translations in per-conference shared preferences and looks strings up by key.
 * Each conference gets its own preference file, named from a fixed prefix plus the conference id.
 * create replaces the whole set, t reads one key for the conference that Config reports, and sync
 * starts a translation job when DateUtils.compare returns 1 for the given time against the last
 * recorded sync time.
 */
package com.galvotor.models;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvotor.api.dto.TranslationDTO;
import com.galvotor.config.Config;
import com.galvotor.jobs.SyncTranslationsJob;
import com.galvotor.models.gen.TranslationMapping;
import com.galvotor.util.DateUtils;

import java.util.List;

public class Translation extends TranslationMapping {
    // translation keys
    public static final String NOTE_CREATE = "actions.note.create";

    public static final String EVENT_ATTEND_YES = "actions.event.attend_yes";
    public static final String EVENT_ATTEND_NO = "actions.event.attend_no";
    public static final String EVENT_CHECK_IN = "check_in.one";

    public static final String USER_FOLLOW = "actions.user.follow";
    public static final String USER_UNFOLLOW = "actions.user.unfollow";
    public static final String USER_REQUEST_MEETING = "meeting.one";
    public static final String USER_SEND_MESSAGE = "message.one";

    public static final String EXHIBITOR_FOLLOW = "actions.exhibitor.follow";
    public static final String EXHIBITOR_UNFOLLOW = "actions.exhibitor.unfollow";
    /**
     * Exhibitor and user meeting and message actions share the same keys, so they resolve to the
     * same text.
     */
    public static final String EXHIBITOR_REQUEST_MEETING = "meeting.one";
    public static final String EXHIBITOR_SEND_MESSAGE = "message.one";

    public static final String MEETING_ACCEPT = "meeting.accept";
    public static final String MEETING_DECLINE = "meeting.decline";
    public static final String MEETING_EDIT = "meeting.edit";

    public static final String POSTER_ADD = "actions.poster.add";
    public static final String POSTER_REMOVE = "actions.poster.remove";

    /**
     * Prefix for the per-conference preference file name.
     */
    public static final String BASE_PREFS_NAME = "TRANSLATIONS_";

    /**
     * Clearing first drops keys absent from the new list; the edits are saved with commit, which
     * writes before returning, and a duplicate key keeps the last value.
     */
    public static void create(Context context, long conferenceId, List<TranslationDTO> translations) {
        SharedPreferences settings = getSettings(context, conferenceId);
        SharedPreferences.Editor editor = settings.edit();

        editor.clear();

        for (TranslationDTO translation : translations) {
            editor.putString(translation.key, translation.value);
        }

        editor.commit();
    }

    /**
     * The conference comes from a fresh Config on each call; a missing key returns an empty string
     * rather than null.
     */
    public static String t(Context context, String key) {
        Config config = new Config(context);
        SharedPreferences settings = getSettings(context, config.getConferenceId());

        return settings.getString(key, "");
    }

    /**
     * For conference 42 the preference file is "TRANSLATIONS_42".
     */
    public static SharedPreferences getSettings(Context context, long conferenceId) {
        String prefsName = BASE_PREFS_NAME + conferenceId;

        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static void sync(Config config, String updatedAt) throws Exception {
        String lastUpdated = ZSyncResult.getLastUpdatedRecordTime(config, SyncTranslationsJob.class);

        // Only a result of exactly 1 from DateUtils.compare starts the job; any other result skips
        // it.
        if (DateUtils.compare(updatedAt, lastUpdated) == 1) {
            new SyncTranslationsJob(config).execute();
        }
    }
}
