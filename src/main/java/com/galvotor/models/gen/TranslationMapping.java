/*
 * Builds, once when the class loads, a map from packaged string resource ids to translation keys;
 * a lookup with SparseArray.get returns null for a resource id that has no entry.
 */
package com.galvotor.models.gen;

import android.util.SparseArray;

import com.galvotor.R;

/**
 * The translation key of each packaged string that the conference can translate: an item noun
 * ("meeting_one" is "meeting.one") or an action on an item ("actions_note_create" is
 * "actions.note.create"). Strings without a key are shown as packaged.
 */
public class TranslationMapping {
    /**
     * Keyed by int resource ids; final fixes the reference, not the contents.
     */
    public static final SparseArray<String> RES_IDS = new SparseArray<String>();

    static {
        // Built from R constants at class load, since generated resource ids are not stable across
        // builds; put on an existing key replaces its value, so a repeated id keeps the last key.
        RES_IDS.put(R.string.actions_check_in_checked_in, "actions.check_in.checked_in");
        RES_IDS.put(R.string.actions_event_attend_yes, "actions.event.attend_yes");
        RES_IDS.put(R.string.actions_exhibitor_follow, "actions.exhibitor.follow");
        RES_IDS.put(R.string.actions_message_archiving, "actions.message.archiving");
        RES_IDS.put(R.string.actions_message_sending, "actions.message.sending");
        RES_IDS.put(R.string.actions_note_create, "actions.note.create");
        RES_IDS.put(R.string.actions_note_delete, "actions.note.delete");
        RES_IDS.put(R.string.actions_note_update, "actions.note.update");
        RES_IDS.put(R.string.actions_poster_add, "actions.poster.add");
        RES_IDS.put(R.string.actions_user_follow, "actions.user.follow");
        RES_IDS.put(R.string.actions_user_logging_out, "actions.user.logging_out");
        RES_IDS.put(R.string.actions_user_login, "actions.user.login");
        RES_IDS.put(R.string.actions_user_login_help, "actions.user.login_help");
        RES_IDS.put(R.string.actions_user_logout_failed, "actions.user.logout_failed");
        // Noun keys end in .one or .other, after the resource name's last segment; some nouns have
        // just one of the two, such as chatter.one or conference.other.
        RES_IDS.put(R.string.booth_one, "booth.one");
        RES_IDS.put(R.string.booth_other, "booth.other");
        RES_IDS.put(R.string.chatter_one, "chatter.one");
        RES_IDS.put(R.string.check_in_other, "check_in.other");
        RES_IDS.put(R.string.comment_one, "comment.one");
        RES_IDS.put(R.string.comment_other, "comment.other");
        RES_IDS.put(R.string.company_one, "company.one");
        RES_IDS.put(R.string.conference_other, "conference.other");
        RES_IDS.put(R.string.event_one, "event.one");
        RES_IDS.put(R.string.event_other, "event.other");
        RES_IDS.put(R.string.exhibitor_one, "exhibitor.one");
        RES_IDS.put(R.string.exhibitor_other, "exhibitor.other");
        RES_IDS.put(R.string.feature_other, "feature.other");
        RES_IDS.put(R.string.item_other, "item.other");
        RES_IDS.put(R.string.lead_one, "lead.one");
        RES_IDS.put(R.string.lead_other, "lead.other");
        RES_IDS.put(R.string.map_one, "map.one");
        RES_IDS.put(R.string.meeting_one, "meeting.one");
        RES_IDS.put(R.string.meeting_other, "meeting.other");
        RES_IDS.put(R.string.note_one, "note.one");
        RES_IDS.put(R.string.note_other, "note.other");
        // Here only the last underscore becomes a dot, yet actions_check_in_checked_in becomes
        // actions.check_in.checked_in, so no single rule turns resource names into keys and each
        // pair is written out.
        RES_IDS.put(R.string.poster_company_one, "poster_company.one");
        RES_IDS.put(R.string.poster_one, "poster.one");
        RES_IDS.put(R.string.poster_other, "poster.other");
        RES_IDS.put(R.string.profile_one, "profile.one");
        RES_IDS.put(R.string.sponsor_one, "sponsor.one");
        RES_IDS.put(R.string.sponsorship_one, "sponsorship.one");
        RES_IDS.put(R.string.tag_user_other, "tag_user.other");
        RES_IDS.put(R.string.topic_one, "topic.one");
        RES_IDS.put(R.string.track_one, "track.one");
        RES_IDS.put(R.string.user_one, "user.one");
        // A string added to resources gets a key only through its own put in this block.
        RES_IDS.put(R.string.user_other, "user.other");
    }
}
