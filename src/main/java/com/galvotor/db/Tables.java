/*
 * Supplies SQL fragments for queries over the conference schema: constant FROM clauses naming
 * table joins, WHERE selections with ? placeholders for bind arguments, and static builders that
 * assemble more joins and selections by string concatenation. Many entities share the items table,
 * matched by the pair z_id and z_type_id, so each join picks the type id that goes with its base
 * table, such as 2 with users and 4 with events throughout. The builders paste their arguments
 * straight into SQL text, so ids and lists must already be valid SQL values.
 */
package com.galvotor.db;

public class Tables {

    /**
     * Both item joins are left outer and aliased, so one row carries the user's and the location's
     * items rows and a check-in stays in the result when either is absent; the location is matched
     * with type id 4, as events are elsewhere here.
     */
    public static final String CHECK_INS_JOIN_USERS_JOIN_LOCATIONS =
        "check_ins LEFT OUTER JOIN items AS user_items" +
        " ON check_ins.user_id = user_items.z_id AND user_items.z_type_id = 2" +
        " LEFT OUTER JOIN items AS event_items" +
        " ON check_ins.location_id = event_items.z_id AND event_items.z_type_id = 4";
    
    /**
     * Inner join: a conference with no conference_days rows drops out, and one with three days
     * yields three rows.
     */
    public static final String CONFERENCES_JOIN_CONFERENCE_DAYS = 
        "conferences JOIN conference_days" +
        " ON conferences._id = conference_days.conference_id";
    
    public static final String CONFERENCES_JOIN_TAGS =
        "conferences JOIN conferences_tags on conferences_tags.conference_id = conferences._id" +
        " JOIN tags ON tags._id = conferences_tags.tag_id";
    
    /**
     * The four entity-tag joins differ only in base table and type id (4, 7, 2, 3); an entity with
     * no tags drops out because every join is inner.
     */
    public static final String EVENTS_JOIN_TAGS =
        "events JOIN items_tags ON items_tags.z_id = events._id AND items_tags.z_type_id = 4" +
        " JOIN tags ON tags._id = items_tags.tag_id";
    
    public static final String POSTERS_JOIN_TAGS =
        "posters JOIN items_tags ON items_tags.z_id = posters._id AND items_tags.z_type_id = 7" +
        " JOIN tags ON tags._id = items_tags.tag_id";
    
    public static final String USERS_JOIN_TAGS =
        "users JOIN items_tags ON items_tags.z_id = users._id AND items_tags.z_type_id = 2" +
        " JOIN tags ON tags._id = items_tags.tag_id";

    public static final String EXHIBITORS_JOIN_TAGS =
        "exhibitors JOIN items_tags ON items_tags.z_id = exhibitors._id AND items_tags.z_type_id = 3" +
        " JOIN tags ON tags._id = items_tags.tag_id";
    
    /**
     * These four joins give one row per tag link of the stated type, so a tag attached to five
     * events appears five times unless the query groups or selects distinct.
     */
    public static final String TAGS_JOIN_EVENTS_ITEMS_TAGS = 
        "tags JOIN items_tags ON items_tags.z_type_id = 4 AND items_tags.tag_id = tags._id";

    public static final String TAGS_JOIN_USERS_ITEMS_TAGS = 
        "tags JOIN items_tags ON items_tags.z_type_id = 2 AND items_tags.tag_id = tags._id";

    public static final String TAGS_JOIN_EXHIBITORS_ITEMS_TAGS = 
        "tags JOIN items_tags ON items_tags.z_type_id = 3 AND items_tags.tag_id = tags._id";

    public static final String TAGS_JOIN_POSTERS_ITEMS_TAGS = 
        "tags JOIN items_tags ON items_tags.z_type_id = 7 AND items_tags.tag_id = tags._id";
    
    /**
     * The items join is inner while tracks and features are left outer, so an event without a
     * track or location is still listed with null columns for them.
     */
    public static final String EVENT_LIST = "events JOIN items" +
        " ON items.z_id = events._id AND items.z_type_id = 4" +
        " LEFT OUTER JOIN tracks ON events.track_id = tracks._id" +
        " LEFT OUTER JOIN features ON features._id = events.location_id ";
    
    public static final String EVENT_DETAIL = "events JOIN items" +
    " ON items.z_id = events._id AND items.z_type_id = 4" +
    " LEFT OUTER JOIN tracks ON events.track_id = tracks._id" +
    " LEFT OUTER JOIN features ON features._id = events.location_id " +
    " LEFT OUTER JOIN surveys ON events.survey_id = surveys._id";
    
    public static final String GROUPS_JOIN_POSTERS_GROUPS =
        "groups JOIN posters_groups ON posters_groups.group_id = groups._id";
    
    /**
     * POSTER_LIST and POSTER_DETAIL are the same text.
     */
    public static final String POSTER_LIST = "posters JOIN items" +
        " ON items.z_id = posters._id AND items.z_type_id = 7" +
        " LEFT OUTER JOIN features ON features._id = posters.location_id";
    
    public static final String POSTER_DETAIL = "posters JOIN items" +
        " ON items.z_id = posters._id AND items.z_type_id = 7" +
        " LEFT OUTER JOIN features ON features._id = posters.location_id";
    
    /**
     * Joins items twice: once for the comment's own row with type 9 and once, as author_items, for
     * its author matched as a user; a comment whose author has no such row is excluded.
     */
    public static final String COMMENT_LIST = "comments JOIN items" +
        " ON items.z_id = comments._id AND items.z_type_id = 9" +
        " JOIN items AS author_items" +
        " ON author_items.z_id = comments.author_id AND author_items.z_type_id = 2";

    /**
     * about_items uses the comment's own about_type_id rather than a fixed type, so a comment may
     * point at any kind of item and keeps its row when that item is missing.
     */
    public static final String COMMENT_DETAIL = "comments JOIN items" +
        " ON items.z_id = comments._id AND items.z_type_id = 9" +
        " JOIN items AS author_items" +
        " ON author_items.z_id = comments.author_id AND author_items.z_type_id = 2" +
        " LEFT OUTER JOIN items AS about_items" +
        " ON about_items.z_id = comments.about_id" +
        " AND about_items.z_type_id = comments.about_type_id";
    
    public static final String USER_LIST = "users JOIN items" +
        " ON items.z_id = users._id AND items.z_type_id = 2" +
        " LEFT OUTER JOIN addresses ON addresses.z_id = users._id AND addresses.z_type_id = 2";

    /**
     * Each extra left outer join can multiply rows: a user with two web links and two phones
     * yields four rows.
     */
    public static final String USER_DETAIL = "users JOIN items" +
        " ON items.z_id = users._id AND items.z_type_id = 2" +
        " LEFT OUTER JOIN addresses ON addresses.z_id = users._id AND addresses.z_type_id = 2" +
        " LEFT OUTER JOIN web_links ON web_links.z_id = users._id AND web_links.z_type_id = 2" +
        " LEFT OUTER JOIN phones ON phones.z_id = users._id AND phones.z_type_id = 2";

    
    /**
     * The role join is inner and fixes only the target and role id 4001, not the source, so only
     * users holding that role are listed, once per matching items_roles_items row.
     */
    public static final String SPEAKER_LIST = "users JOIN items" +
        " ON items.z_id = users._id AND items.z_type_id = 2" +
        " LEFT OUTER JOIN addresses ON addresses.z_id = users._id AND addresses.z_type_id = 2" +
        " JOIN items_roles_items AS event_speaker_items_roles_items" +
        " ON event_speaker_items_roles_items.target_id = users._id" +
        " AND event_speaker_items_roles_items.target_type_id = 2" +
        " AND event_speaker_items_roles_items.role_id = 4001";
    
    public static final String LEAD_LIST = "users JOIN items" +
    " ON items.z_id = users._id AND items.z_type_id = 2" +
    " LEFT OUTER JOIN addresses ON addresses.z_id = users._id AND addresses.z_type_id = 2" +
    " JOIN leads ON leads.user_id = users._id";    
    
    /**
     * Users are tied to exhibitors by comparing the users.organization text with the exhibitor
     * items display_value, so a user appears only when the two strings match.
     */
    public static final String EMPLOYEE_LIST = "users JOIN items" +
        " ON items.z_id = users._id AND items.z_type_id = 2" +
        " LEFT OUTER JOIN addresses ON addresses.z_id = users._id AND addresses.z_type_id = 2" +
        " JOIN items AS exhibitor_items ON users.organization = exhibitor_items.display_value" +
        " AND exhibitor_items.z_type_id = 3";
    
    public static String LEADERBOARD_LIST = "users JOIN items" +
    " ON items.z_id = users._id AND items.z_type_id = 2" +
    " LEFT OUTER JOIN addresses ON addresses.z_id = users._id AND addresses.z_type_id = 2" +
    " JOIN leaderboard ON leaderboard.user_id = users._id";
    
    public static final String EXHIBITOR_LIST = "exhibitors JOIN items" +
        " ON items.z_id = exhibitors._id AND items.z_type_id = 3" +
        " LEFT OUTER JOIN sponsorships ON sponsorships._id = exhibitors.sponsorship_id";
    
    public static final String EXHIBITOR_DETAIL = "exhibitors JOIN items" +
        " ON items.z_id = exhibitors._id AND items.z_type_id = 3" +
        " LEFT OUTER JOIN sponsorships ON sponsorships._id = exhibitors.sponsorship_id" +
        " LEFT OUTER JOIN addresses ON addresses.z_id = exhibitors._id AND addresses.z_type_id = 3" +
        " LEFT OUTER JOIN web_links ON web_links.z_id = exhibitors._id AND web_links.z_type_id = 3" +
        " LEFT OUTER JOIN phones ON phones.z_id = exhibitors._id AND phones.z_type_id = 3";
     
    public static final String RPX_PROVIDERS_JOIN_RPX_AUTHS =
        "rpx_providers LEFT OUTER JOIN rpx_auths" +
        " ON rpx_providers._id = rpx_auths.provider_id";
    
    /**
     * Notes match items on both about_id and about_type_id, so an event and a user sharing an id
     * resolve to different items rows.
     */
    public static final String NOTES_JOIN_ITEMS = "notes JOIN items" +
        " ON notes.about_id = items.z_id AND notes.about_type_id = items.z_type_id";
    
    public static String ITEMS_ROLES_ITEMS_LIST = "items_roles_items JOIN items" +
        " ON items.z_id = items_roles_items.target_id" +
        " AND items.z_type_id = items_roles_items.target_type_id";
    
    /**
     * Builds a join on items_roles_items, aliased as prefix + "_items_roles_items".
     */
    public static String getItemRoleItemTables(String joinType, String prefix, Object sourceId, Object sourceTypeId,
                                                Object roleId, Object targetId, Object targetTypeId) {
        // Aliasing lets several items_roles_items joins coexist in one query and lets other
        // clauses refer to this one by name, as SPEAKER_LIST does with the event_speaker alias.
        String irTable = prefix + "_items_roles_items";
        String selection = joinType + " items_roles_items AS " + irTable;
        // Each id argument is pasted as written, so it may be a column name or a number: prefix
        // event_speaker, source events._id, type 4, role 4001, target 12 and target type 2 give a
        // join on event_speaker_items_roles_items with source_id = events._id and target_id = 12.
        selection += " ON " + irTable + ".source_id = " + sourceId + " AND ";
        selection += irTable + ".source_type_id = " + sourceTypeId + " AND ";
        selection += irTable + ".role_id = " + roleId + " AND ";
        selection += irTable + ".target_id = " + targetId + " AND ";
        selection += irTable + ".target_type_id = " + targetTypeId;
        return selection;
    }
    
    /**
     * Builds an IN subquery keeping rows whose id carries at least tagsCount of the listed tags:
     * with tagIds 5,8 and tagsCount 2, an item tagged 5 and 8 passes while one tagged only 5
     * counts 1 and is dropped. The z_id = idColumn condition ties the subquery to the outer row,
     * and tagIds must be a comma-separated list.
     */
    public static String getTagFilterSelection(String idColumn, int typeId, String tagIds, String tagsCount) {
        String selection = idColumn + " IN (SELECT items_tags.z_id FROM" +
        " items_tags JOIN tags ON" + 
        " tags._id = items_tags.tag_id AND" +
        " items_tags.z_id = " + idColumn + " AND" + 
        " items_tags.z_type_id = " + typeId +
        " WHERE items_tags.tag_id IN (" + tagIds + ")" +
        " GROUP BY items_tags.z_id, items_tags.z_type_id" +
        " HAVING count(*) >= " + tagsCount + ")";
        
        return selection;
    }
    
    public static String getExhibitorTagFilterSelection(String tagIds, String tagsCount) {
        return getTagFilterSelection("exhibitors._id", 3, tagIds, tagsCount);
    }
    
    public static String getUserTagFilterSelection(String tagIds, String tagsCount) {
        return getTagFilterSelection("users._id", 2, tagIds, tagsCount);
    }
    
    public static String getPosterTagFilterSelection(String tagIds, String tagsCount) {
        return getTagFilterSelection("posters._id", 7, tagIds, tagsCount);
    }
    
    public static String getEventTagFilterSelection(String tagIds, String tagsCount) {
        return getTagFilterSelection("events._id", 4, tagIds, tagsCount);
    }
        
    /**
     * Self-joins ui_sections, aliased parent, to list sections whose parent has the given type;
     * doubling quotes turns it's into it''s, and a null argument is concatenated as the text null,
     * so it matches a parent type of 'null'.
     */
    public static String getUiSectionsByTypeTables(String uiSectionType) {
        // quotes are doubled so the value stays inside the SQL string literal
        String escapedType = uiSectionType == null ? null : uiSectionType.replace("'", "''");
        String selection = "ui_sections JOIN ui_sections parent ON " +
                  "parent._id = ui_sections.parent_id AND " +
                  "parent.type = '" + escapedType + "'";
        
        return selection;
    }
    
    /**
     * Events in which the given user holds role 4001 as target type 2, the same role and alias
     * SPEAKER_LIST uses from the user side; events._id fills the source with type 4.
     */
    public static String getSpeakerEventsTables(long speakerUserId) {
        String selection = EVENT_LIST + " ";
        selection += getItemRoleItemTables("JOIN", "event_speaker", "events._id", 4, 
                                               4001, speakerUserId, 2);
        
        return selection;
    }
    
    /**
     * The poster is the source (type 7) and events the target (type 4) with role 8000;
     * getEventPostersTables uses the same direction, so both read the same links from either end.
     */
    public static String getPosterEventsTables(long posterId) {
        String selection = EVENT_LIST + " ";
        selection += getItemRoleItemTables("JOIN", "poster_event", posterId, 7, 
                                           8000, "events._id", 4);
    
        return selection;
    }
        
    public static String getEventPostersTables(long eventId) {
        String selection = POSTER_LIST + " ";
        selection += getItemRoleItemTables("JOIN", "poster_event", "posters._id", 7, 
                                           8000, eventId, 4);
    
        return selection;
    }
    
    /**
     * groupId is inserted unquoted, so it must already be a SQL value such as a number.
     */
    public static String getPosterGroupFilterSelection(String groupId) {
        String selection = "posters._id IN (SELECT posters_groups.poster_id" + 
                           " FROM posters_groups" + 
                           " WHERE posters_groups.group_id = " + groupId + ")";
    
        return selection;
    }
    
    /**
     * Contacts are users targeted by role 3001 from the exhibitor as source; the last left outer
     * join has a constant condition, so it attaches that exhibitor's row to every contact row.
     */
    public static String getExhibitorContactsTables(long exhibitorId) {
        String selection = USER_LIST + " ";
        selection += getItemRoleItemTables("JOIN", "exhibitor_contact", exhibitorId, 3,
                                            3001, "users._id", 2);
        selection += " LEFT OUTER JOIN exhibitors ON exhibitors._id = " + exhibitorId;
        
        return selection;
    }
    /**
     * Returns the table(s) and selection for getting comments for a specific
     * entity (speaker, session, etc)
     * @param aboutId
     * @return
     */
    public static String getCommentsForAboutIdTables(long aboutId) {
        // The inner join on about_items also requires z_id to equal aboutId, so only comments
        // whose about_id is aboutId remain, for any about_type_id that has an items row.
        String selection = COMMENT_LIST + " JOIN items" + 
        " AS about_items ON about_items.z_id = comments.about_id" +
        " AND about_items.z_type_id = comments.about_type_id" +
        " AND about_items.z_id = " + aboutId;
        
        return selection;
    }
    
    /**
     * The first ? is the recipient user id and the second a message state id; ARCHIVED takes
     * messages in that state, INBOX those not in it. Both rely on the aliases from
     * MESSAGES_JOIN_USERS_MESSAGE_TO_TARGETS and drop rows with neither a user nor an exhibitor
     * sender.
     */
    public static final String ARCHIVED_SELECTION = "to_users._id = ? AND " +
                                             "messages.state_id = ? AND " +
                                             "(from_users._id IS NOT NULL OR " +
                                             "from_exhibitors._id IS NOT NULL)";

    public static final String INBOX_SELECTION = "to_users._id = ? AND " +
                                              "messages.state_id != ? AND " +
                                              "(from_users._id IS NOT NULL OR " +
                                              "from_exhibitors._id IS NOT NULL)";

    /**
     * A single ? bound to the sending user id; the row must have a user or exhibitor recipient.
     * The exhibitor selections below follow the same pattern with to_exhibitors and sender type 3.
     */
    public static final String SENT_SELECTION = "messages.from_id = ? AND " +
                                             "messages.from_type_id = 2" +
                                             " AND (to_users._id IS NOT NULL OR " +
                                             "to_exhibitors._id IS NOT NULL)";

    /**
     * Every join is left outer so each message keeps at least one row; the sender is looked up as
     * both user (type 2) and exhibitor (type 3), and only the one matching from_type_id fills in.
     * Recipient joins combine, so a message to two users and one exhibitor yields two rows.
     */
    public static final String MESSAGES_JOIN_USERS_MESSAGE_TO_TARGETS = "messages" +
                                                    " LEFT OUTER JOIN users as from_users" +
                                                    " ON messages.from_id = from_users._id" +
                                                    " AND messages.from_type_id = 2" +
                                                    " LEFT OUTER JOIN items as from_user_items" +
                                                    " ON from_users._id = from_user_items.z_id" +
                                                    " AND from_user_items.z_type_id = 2" +
                                                    " LEFT OUTER JOIN exhibitors as from_exhibitors" +
                                                    " ON messages.from_id = from_exhibitors._id" +
                                                    " AND messages.from_type_id = 3" +
                                                    " LEFT OUTER JOIN items as from_exhibitor_items" +
                                                    " ON from_exhibitors._id = from_exhibitor_items.z_id" +
                                                    " AND from_exhibitor_items.z_type_id = 3" +
                                                    " LEFT OUTER JOIN message_to_users" +
                                                    " ON message_to_users.message_id = messages._id" +
                                                    " LEFT OUTER JOIN users AS to_users" +
                                                    " ON message_to_users.user_id = to_users._id" +
                                                    " LEFT OUTER JOIN items as to_user_items" +
                                                    " ON to_users._id = to_user_items.z_id" +
                                                    " AND to_user_items.z_type_id = 2" +
                                                    " LEFT OUTER JOIN message_to_exhibitors" +
                                                    " ON message_to_exhibitors.message_id = messages._id" +
                                                    " LEFT OUTER JOIN exhibitors AS to_exhibitors" +
                                                    " ON message_to_exhibitors.exhibitor_id = to_exhibitors._id" +
                                                    " LEFT OUTER JOIN items as to_exhibitor_items" +
                                                    " ON to_exhibitors._id = to_exhibitor_items.z_id" +
                                                    " AND to_exhibitor_items.z_type_id = 3";

    /* FIXME What if sent and received message lists contain types other than exhibitor and user? */
    public static final String EXHIBITOR_ARCHIVED_SELECTION =
                                                    "to_exhibitors._id = ? AND " +
                                                    "messages.state_id = ? AND " +
                                                    "(from_users._id IS NOT NULL OR " +
                                                    "from_exhibitors._id IS NOT NULL)";

    /* FIXME What if sent and received message lists contain types other than exhibitor and user? */
    public static final String EXHIBITOR_INBOX_SELECTION = "to_exhibitors._id = ? AND " +
                                                    "messages.state_id != ? AND " +
                                                    "(from_users._id IS NOT NULL OR " +
                                                    "from_exhibitors._id IS NOT NULL)";

    /* FIXME What if sent and received message lists contain types other than exhibitor and user? */
    public static final String EXHIBITOR_SENT_SELECTION =
                                                    "messages.from_id = ? AND " +
                                                    "messages.from_type_id = 3" +
                                                    " AND (to_users._id IS NOT NULL OR " +
                                                    "to_exhibitors._id IS NOT NULL)";

    /**
     * Booths without a feature are kept with null feature columns.
     */
    public static final String BOOTHS_JOIN_FEATURES = "booths LEFT OUTER JOIN " +
                                                        "features ON " +
                                                        "features._id = booths.feature_id";
}
