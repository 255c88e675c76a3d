/*
 * Names the URI query parameters that provider queries read. The provider and QueryBuilder share
 * these constants, and QueryBuilder implements this interface so it can use them unqualified.
 */
package com.galvotor.contentproviders;

public interface ProviderParams {

    /**
     * Interface fields are implicitly public, static and final, so these constants are usable from
     * any package.
     */
    final static String ABOUT_ID_PARAM = "about_id";

    final static String ABOUT_NAME_PARAM = "about_name";

    final static String ABOUT_TYPE_ID_PARAM = "about_type_id";

    final static String AUTHOR_ID_PARAM = "author_id";

    final static String CONFERENCE_DAY_PARAM = "conference_day";

    final static String CONFERENCE_ID_PARAM = "conference_id";

    final static String DB_NAME_PARAM = "db_name";

    final static String EVENT_ID_PARAM = "event_id";

    final static String EXHIBITOR_ID_PARAM = "exhibitor_id";

    final static String GROUP_ID_PARAM = "group_id";

    final static String ID_PARAM = "id";

    final static String INSTITUTION_PARAM = "institution";

    /**
     * Read by GalvotorProvider.getFilterTags, together with CONFERENCE_ID_PARAM, to narrow the
     * tags to one item key.
     */
    final static String ITEM_KEY_ID_PARAM = "item_key_id";

    final static String ITEM_TYPE_ID_PARAM = "item_type_id";

    final static String LETTER_PARAM = "letter";

    /**
     * Read by QueryBuilder.setupQueryParameters; its value becomes the SQL LIMIT and overrides any
     * limit set directly.
     */
    final static String LIMIT_PARAM = "limit";

    final static String LOADER_ID_PARAM = "loader_id";

    final static String LOCATION_ID_PARAM = "location_id";

    final static String LOCATION_TYPE_ID_PARAM = "location_type_id";

    final static String OWNER_ID_PARAM = "owner_id";

    final static String OWNER_TYPE_PARAM = "owner_type";

    final static String PARENT_ID_PARAM = "parent_id";

    final static String POSTER_ID_PARAM = "poster_id";

    final static String SESSION_ID_PARAM = "session_id";

    final static String SORT_INDEX_PARAM = "sort_index";

    final static String SPEAKER_USER_ID_PARAM = "speaker_user_id";

    final static String START_DATE_PARAM = "start_date";

    final static String TAGS_PARAM = "tags";

    final static String TAG_IDS_COUNT_PARAM = "tag_ids_count";

    final static String TAG_IDS_PARAM = "tag_ids";

    final static String TERMS_PARAM = "terms";

    final static String TIMEZONE_OFFSET_PARAM = "timezone_offset";

    final static String TOPIC_ID_PARAM = "topic_id";

    final static String TRACK_ID_PARAM = "track_id";

    final static String UI_SECTION_TYPE_PARAM = "ui_section_type";

    final static String USER_ID_PARAM = "user_id";
}
