/*
 * Holds the app's integer item-type codes, with lookups from a code to its name, its "_other"
 * string resource and its default icon, and hands out one shared database helper. TYPES maps names
 * to codes and getTypeClass maps the same nine codes back to the same names, so the two must be
 * edited together. getInstance creates the helper on its first call, and setInstance can replace
 * it, so every later getInstance returns whatever was stored last.
 */
package com.galvotor.db;

import android.content.Context;

import com.galvotor.R;
import com.galvotor.db.gen.BaseGalvotorDatabase;

import java.util.HashMap;

public class GalvotorDatabase extends BaseGalvotorDatabase {

    public static final String DB_NAME = "galvotor.db";
    public static final int DB_VERSION = 653;

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_CONFERENCE = 1;
    public static final int TYPE_USER = 2;
    public static final int TYPE_EXHIBITOR = 3;
    public static final int TYPE_EVENT = 4;
    public static final int TYPE_FEATURE = 5;
    public static final int TYPE_MEETING = 6;
    public static final int TYPE_POSTER = 7;
    public static final int TYPE_NOTE = 8;
    public static final int TYPE_COMMENT = 9;

    /**
     * Sits apart from the 0 to 9 run and has no TYPES entry, so getTypeClass returns null for it
     * and both resource lookups give the generic item string and icon.
     */
    public static final int TYPE_SPONSOR = 30;

    /**
     * Filled once in the static block below; TYPE_ITEM and TYPE_SPONSOR have no entry, so
     * get("item") or get("sponsor") returns null.
     */
    public static final HashMap<String, Integer> TYPES = new HashMap<String, Integer>();

    static {
        TYPES.put("conference", TYPE_CONFERENCE);
        TYPES.put("user", TYPE_USER);
        TYPES.put("exhibitor", TYPE_EXHIBITOR);
        TYPES.put("event", TYPE_EVENT);
        TYPES.put("feature", TYPE_FEATURE);
        TYPES.put("meeting", TYPE_MEETING);
        TYPES.put("poster", TYPE_POSTER);
        TYPES.put("note", TYPE_NOTE);
        TYPES.put("comment", TYPE_COMMENT);
    }

    /**
     * Inverse of TYPES: returns the key TYPES uses for the code, e.g. 6 gives "meeting".
     * TYPE_ITEM, TYPE_SPONSOR or any unknown value match no case and leave typeClass at null, so
     * callers must handle a null result.
     */
    public static String getTypeClass(int type) {
        String typeClass = null;

        switch(type) {
            case TYPE_EVENT:
                typeClass = "event";
                break;

            case TYPE_MEETING:
                typeClass = "meeting";
                break;

            case TYPE_POSTER:
                typeClass = "poster";
                break;

            case TYPE_EXHIBITOR:
                typeClass = "exhibitor";
                break;

            case TYPE_FEATURE:
                typeClass = "feature";
                break;

            case TYPE_USER:
                typeClass = "user";
                break;

            case TYPE_NOTE:
                typeClass = "note";
                break;

            case TYPE_COMMENT:
                typeClass = "comment";
                break;

            case TYPE_CONFERENCE:
                typeClass = "conference";
                break;
        }

        return typeClass;
    }

    /**
     * Each code without its own case, including TYPE_ITEM, TYPE_SPONSOR and unknown values, falls
     * to the default and gets R.string.item_other, so resId is always assigned.
     */
    public static int getTranslationResId(int type) {
        int resId;

        switch(type) {
            case TYPE_EVENT:
                resId = R.string.event_other;
                break;

            case TYPE_EXHIBITOR:
                resId = R.string.exhibitor_other;
                break;

            case TYPE_MEETING:
                resId = R.string.meeting_other;
                break;

            case TYPE_POSTER:
                resId = R.string.poster_other;
                break;

            case TYPE_FEATURE:
                resId = R.string.feature_other;
                break;

            case TYPE_USER:
                resId = R.string.user_other;
                break;

            case TYPE_NOTE:
                resId = R.string.note_other;
                break;

            case TYPE_COMMENT:
                resId = R.string.comment_other;
                break;

            case TYPE_CONFERENCE:
                resId = R.string.conference_other;
                break;

            default:
                resId = R.string.item_other;
                break;
        }

        return resId;
    }

    /**
     * Several types share artwork: event, meeting and poster use the event logo, and user and
     * comment use the user logo. TYPE_NOTE has no case, so a note gets the default item icon, as
     * do TYPE_ITEM, TYPE_SPONSOR and unknown codes.
     */
    public static int getIconResId(int type) {
        int resId;

        switch(type) {
            case TYPE_CONFERENCE:
                resId = R.drawable.default_conference_logo;
                break;

            case TYPE_EXHIBITOR:
                resId = R.drawable.default_exhibitor_logo;
                break;

            case TYPE_EVENT:
            case TYPE_MEETING:
            case TYPE_POSTER:
                resId = R.drawable.default_event_logo;
                break;

            case TYPE_FEATURE:
                resId = R.drawable.default_feature_logo;
                break;

            case TYPE_USER:
            case TYPE_COMMENT:
                resId = R.drawable.default_user_logo;
                break;

            default:
                resId = R.drawable.default_item_icon;
                break;
        }

        return resId;
    }

    /**
     * Null until the first getInstance call, or again after setInstance(null).
     */
    private static GalvotorDatabase sInstance = null;

    public GalvotorDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * The context is used only when no instance exists yet; later calls ignore their argument and
     * return the stored helper.
     */
    public static GalvotorDatabase getInstance(Context context) {
        if(sInstance == null) {
            sInstance = new GalvotorDatabase(context);
        }

        return sInstance;
    }

    /**
     * Replaces the shared instance outright; passing null makes the next getInstance build a new
     * one from its context.
     */
    public static void setInstance(GalvotorDatabase db) {
        sInstance = db;
    }

}
