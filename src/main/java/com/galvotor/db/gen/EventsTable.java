/*
 * Describes the events table and the wider row its queries return. COL_ and Q_COL_ name the
 * table's own columns, V_COL_ name columns of the items, surveys, tracks and features tables, and
 * A_COL_ give the aliases those outside columns are returned under. The projection map holds both
 * sets, so a query that asks for an outside column must also join the table it comes from, or the
 * database reports an unknown column. CREATE_SQL, DROP_SQL and DELETE_SQL act only on events
 * itself.
 */
package com.galvotor.db.gen;

import java.util.HashMap;

public class EventsTable {
    public static final String TABLE_NAME = "events";

    public static final String COL_ID = "_id";
    public static final String COL_TRACK_ID = "track_id";
    public static final String COL_START = "start";
    public static final String COL_FINISH = "finish";
    public static final String COL_LOCATION_ID = "location_id";
    public static final String COL_LOCATION = "location";
    public static final String COL_HASH_TAGS = "hash_tags";
    public static final String COL_SURVEY_ID = "survey_id";
    public static final String COL_PARENT_ID = "parent_id";
    public static final String COL_IS_MEETING = "is_meeting";
    public static final String COL_MEETING_STATE = "meeting_state";
    public static final String COL_ATTENDEE_STATE = "attendee_state";

    /**
     * Qualified forms are needed because start, finish, hash_tags, parent_id and _id also exist in
     * the conferences table, and a join of the two would make the bare names ambiguous.
     */
    public static final String Q_COL_ID = "events._id";
    public static final String Q_COL_TRACK_ID = "events.track_id";
    public static final String Q_COL_START = "events.start";
    public static final String Q_COL_FINISH = "events.finish";
    public static final String Q_COL_LOCATION_ID = "events.location_id";
    public static final String Q_COL_LOCATION = "events.location";
    public static final String Q_COL_HASH_TAGS = "events.hash_tags";
    public static final String Q_COL_SURVEY_ID = "events.survey_id";
    public static final String Q_COL_PARENT_ID = "events.parent_id";
    public static final String Q_COL_IS_MEETING = "events.is_meeting";
    public static final String Q_COL_MEETING_STATE = "events.meeting_state";
    public static final String Q_COL_ATTENDEE_STATE = "events.attendee_state";

    /**
     * None of these are events columns; each is qualified by the table it lives in. In two cases
     * the alias differs from the source column name: title comes from items.display_value, and
     * is_my_event comes from items.is_mine.
     */
    public static final String V_COL_TITLE = "items.display_value";
    public static final String V_COL_CONTENT = "items.content";
    public static final String V_COL_ICON_URI = "items.icon_uri";
    public static final String V_COL_UPDATED_ON = "items.updated_on";
    public static final String V_COL_IS_MY_EVENT = "items.is_mine";
    public static final String V_COL_SURVEY_TITLE = "surveys.title";
    public static final String V_COL_SURVEY_LINK_TEXT = "surveys.link_text";
    public static final String V_COL_SURVEY_LINK_URL = "surveys.link_url";
    public static final String V_COL_SURVEY_APPEND_URL_VARIABLES = "surveys.append_url_variables";
    public static final String V_COL_SURVEY_IS_PUBLIC = "surveys.is_public";
    public static final String V_COL_TRACK = "tracks.name";
    public static final String V_COL_TRACK_COLOR = "tracks.color";
    public static final String V_COL_MAP_ID = "features.map_id";

    /**
     * Each value is the alias that the matching V_COL_ column takes in the select list, and so the
     * name a caller reads from the result. The static block writes these names as literals rather
     * than through these constants, so any change to one must be made in both places.
     */
    public static final String A_COL_TITLE = "title";
    public static final String A_COL_CONTENT = "content";
    public static final String A_COL_ICON_URI = "icon_uri";
    public static final String A_COL_UPDATED_ON = "updated_on";
    public static final String A_COL_IS_MY_EVENT = "is_my_event";
    public static final String A_COL_SURVEY_TITLE = "survey_title";
    public static final String A_COL_SURVEY_LINK_TEXT = "survey_link_text";
    public static final String A_COL_SURVEY_LINK_URL = "survey_link_url";
    public static final String A_COL_SURVEY_APPEND_URL_VARIABLES = "survey_append_url_variables";
    public static final String A_COL_SURVEY_IS_PUBLIC = "survey_is_public";
    public static final String A_COL_TRACK = "track";
    public static final String A_COL_TRACK_COLOR = "track_color";
    public static final String A_COL_MAP_ID = "map_id";

    /**
     * track_id, location_id, survey_id and parent_id are nullable integers, so an event row may
     * leave any of them empty. start, finish and is_meeting must be set on every insert.
     */
    public static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME + " (" +
            COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COL_TRACK_ID + " INTEGER, " +
            COL_START + " TEXT NOT NULL, " +
            COL_FINISH + " TEXT NOT NULL, " +
            COL_LOCATION_ID + " INTEGER, " +
            COL_LOCATION + " TEXT, " +
            COL_HASH_TAGS + " TEXT, " +
            COL_SURVEY_ID + " INTEGER, " +
            COL_PARENT_ID + " INTEGER, " +
            COL_IS_MEETING + " INTEGER NOT NULL, " +
            COL_MEETING_STATE + " TEXT, " +
            COL_ATTENDEE_STATE + " TEXT" +
            ");";

    public static final String DROP_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";

    public static final String DELETE_SQL = "DELETE FROM " + TABLE_NAME + ";";

    /**
     * Maps each requestable name to its select-list text. Own columns map to qualified names, for
     * example location to "events.location AS location". Outside columns map to their source, for
     * example track_color to "tracks.color AS track_color". Adding a joined column means adding
     * its V_COL_ and A_COL_ constants and a put line here.
     */
    public static final HashMap<String, String> PROJECTION_MAP = new HashMap<>();
    static {
        PROJECTION_MAP.put(COL_ID, Q_COL_ID + " AS " + COL_ID);
        PROJECTION_MAP.put(COL_TRACK_ID, Q_COL_TRACK_ID + " AS " + COL_TRACK_ID);
        PROJECTION_MAP.put(COL_START, Q_COL_START + " AS " + COL_START);
        PROJECTION_MAP.put(COL_FINISH, Q_COL_FINISH + " AS " + COL_FINISH);
        PROJECTION_MAP.put(COL_LOCATION_ID, Q_COL_LOCATION_ID + " AS " + COL_LOCATION_ID);
        PROJECTION_MAP.put(COL_LOCATION, Q_COL_LOCATION + " AS " + COL_LOCATION);
        PROJECTION_MAP.put(COL_HASH_TAGS, Q_COL_HASH_TAGS + " AS " + COL_HASH_TAGS);
        PROJECTION_MAP.put(COL_SURVEY_ID, Q_COL_SURVEY_ID + " AS " + COL_SURVEY_ID);
        PROJECTION_MAP.put(COL_PARENT_ID, Q_COL_PARENT_ID + " AS " + COL_PARENT_ID);
        PROJECTION_MAP.put(COL_IS_MEETING, Q_COL_IS_MEETING + " AS " + COL_IS_MEETING);
        PROJECTION_MAP.put(COL_MEETING_STATE, Q_COL_MEETING_STATE + " AS " + COL_MEETING_STATE);
        PROJECTION_MAP.put(COL_ATTENDEE_STATE, Q_COL_ATTENDEE_STATE + " AS " + COL_ATTENDEE_STATE);
        // From here on the keys are the A_COL_ values written out. Each expression needs the
        // items, surveys, tracks or features table in the query's FROM clause.
        PROJECTION_MAP.put("title", V_COL_TITLE + " AS title");
        PROJECTION_MAP.put("content", V_COL_CONTENT + " AS content");
        PROJECTION_MAP.put("icon_uri", V_COL_ICON_URI + " AS icon_uri");
        PROJECTION_MAP.put("updated_on", V_COL_UPDATED_ON + " AS updated_on");
        PROJECTION_MAP.put("is_my_event", V_COL_IS_MY_EVENT + " AS is_my_event");
        PROJECTION_MAP.put("survey_title", V_COL_SURVEY_TITLE + " AS survey_title");
        PROJECTION_MAP.put("survey_link_text", V_COL_SURVEY_LINK_TEXT + " AS survey_link_text");
        PROJECTION_MAP.put("survey_link_url", V_COL_SURVEY_LINK_URL + " AS survey_link_url");
        PROJECTION_MAP.put("survey_append_url_variables", V_COL_SURVEY_APPEND_URL_VARIABLES + " AS survey_append_url_variables");
        PROJECTION_MAP.put("survey_is_public", V_COL_SURVEY_IS_PUBLIC + " AS survey_is_public");
        PROJECTION_MAP.put("track", V_COL_TRACK + " AS track");
        PROJECTION_MAP.put("track_color", V_COL_TRACK_COLOR + " AS track_color");
        // map_id is read from the features table, so any query that requests it must join features
        // as well as events.
        PROJECTION_MAP.put("map_id", V_COL_MAP_ID + " AS map_id");
    }
}
