/*
 * Manages the SQLite schema for the conference data through SQLiteOpenHelper: onCreate builds 34
 * tables, dropDatabase drops them and deleteDatabase empties them, each inside one transaction. An
 * upgrade drops every table and rebuilds an empty schema, so no stored row survives a version
 * change. resetDatabase clears all rows through deleteDatabase and then closes the connection. The
 * three lists name the same tables in the same order, with the addresses statements taken from
 * AddressesTable, and must be kept in step whenever a table is added or removed.
 */
package com.galvotor.db.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BaseConferenceDatabase extends SQLiteOpenHelper {


    /**
     * Passes all four arguments through unchanged; SQLiteOpenHelper compares this version with the
     * one stored in the file to decide whether onCreate or onUpgrade runs when the database is
     * opened.
     */
    public BaseConferenceDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Adds nothing to the inherited behaviour; it only delegates.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    /**
     * Drops and rebuilds instead of migrating, so every row, notes and comments included, is lost
     * when the version rises, whatever the old and new numbers are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Must run before onCreate, whose CREATE TABLE statements lack IF NOT EXISTS and would
        // throw on any table still present.
        dropDatabase(db);
        onCreate(db);
    }

    /**
     * Empties every table while keeping the schema and the stored version, then closes the
     * connection; a later getWritableDatabase or getReadableDatabase call opens it again.
     */
    public void resetDatabase() {
        SQLiteDatabase db = getWritableDatabase();

        // If any delete throws, the exception propagates from here and the close below is skipped.
        deleteDatabase(db);

        db.close();
    }

    /**
     * Called by SQLiteOpenHelper when the file has no schema yet, and by onUpgrade after
     * dropDatabase.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // One transaction around every CREATE means a failing statement leaves no partial schema:
        // setTransactionSuccessful is never reached, so endTransaction rolls all of them back and
        // the exception propagates.
        db.beginTransaction();
        try {
            db.execSQL("CREATE TABLE check_ins (_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER, user_full_name TEXT, display_value TEXT NOT NULL, mode_id INTEGER NOT NULL, updated_on TEXT NOT NULL, location_id INTEGER NOT NULL, location_type_id INTEGER NOT NULL, post_to_facebook BOOLEAN NOT NULL, post_to_twitter BOOLEAN NOT NULL, post_to_linkedin BOOLEAN NOT NULL);");
            db.execSQL("CREATE TABLE collateral (_id INTEGER PRIMARY KEY AUTOINCREMENT, owner_id INTEGER, owner_type_id INTEGER, name TEXT NOT NULL, media_type TEXT, mime_type TEXT, uri TEXT, value TEXT NOT NULL, thumbnail TEXT, meta_json TEXT, type TEXT NOT NULL);");
            // Join tables such as this one have no _id and use a composite primary key, so the
            // same pair, e.g. poster 4 in group 2, can be stored only once.
            db.execSQL("CREATE TABLE posters_groups (poster_id INTEGER NOT NULL, group_id INTEGER NOT NULL, PRIMARY KEY(poster_id, group_id));");
            db.execSQL("CREATE TABLE posters (_id INTEGER PRIMARY KEY AUTOINCREMENT, institution TEXT, group_names TEXT, location_id INTEGER, location TEXT);");
            // start and finish are TEXT, so SQLite compares and sorts them as strings.
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, track_id INTEGER, start TEXT NOT NULL, finish TEXT NOT NULL, location_id INTEGER, location TEXT, hash_tags TEXT, survey_id INTEGER, parent_id INTEGER, is_meeting INTEGER NOT NULL, meeting_state TEXT, attendee_state TEXT);");
            db.execSQL("CREATE TABLE features (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, data_source_id INTEGER, map_id INTEGER);");
            db.execSQL("CREATE TABLE leaderboard (_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER NOT NULL, points INTEGER NOT NULL, rank INTEGER NOT NULL);");
            db.execSQL("CREATE TABLE leads (_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER NOT NULL, exhibitor_id INTEGER NOT NULL, first_name TEXT, last_name TEXT, email TEXT, phone TEXT);");
            db.execSQL("CREATE TABLE maps (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, facet TEXT, json TEXT, updated_on TEXT NOT NULL);");
            db.execSQL("CREATE TABLE menu_items (_id INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT NOT NULL, action_type TEXT NOT NULL, label TEXT NOT NULL, i18n_key TEXT NOT NULL, level INTEGER NOT NULL, authentication_required BOOLEAN NOT NULL, parameters_json TEXT NOT NULL);");
            db.execSQL("CREATE TABLE messages (_id INTEGER PRIMARY KEY AUTOINCREMENT, from_id INTEGER NOT NULL, from_type_id INTEGER NOT NULL, subject TEXT, body TEXT, state_id INTEGER NOT NULL, updated_on TEXT NOT NULL, sync_state TEXT);");
            db.execSQL("CREATE TABLE message_to_exhibitors (message_id INTEGER NOT NULL, exhibitor_id INTEGER NOT NULL, PRIMARY KEY (message_id, exhibitor_id));");
            db.execSQL("CREATE TABLE message_to_users (message_id INTEGER NOT NULL, user_id INTEGER NOT NULL, PRIMARY KEY (message_id, user_id));");
            db.execSQL("CREATE TABLE notifications (_id INTEGER PRIMARY KEY AUTOINCREMENT, notification_type TEXT NOT NULL, target_ids_json TEXT, action_type TEXT NOT NULL, action_time TEXT NOT NULL, source TEXT);");
            db.execSQL("CREATE TABLE sponsorships (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, position INTEGER NOT NULL);");
            // BOOLEAN columns get numeric affinity in SQLite; append_url_variables defaults to 1
            // and is_public to 0 when an insert omits them.
            db.execSQL("CREATE TABLE surveys (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT NOT NULL, link_text TEXT NOT NULL, link_url TEXT NOT NULL, append_url_variables BOOLEAN NOT NULL DEFAULT 1, is_public BOOLEAN NOT NULL DEFAULT 0);");
            db.execSQL("CREATE TABLE sync_results (_id INTEGER PRIMARY KEY AUTOINCREMENT, sync_type TEXT NOT NULL, args_json TEXT, download_count INTEGER, start TEXT NOT NULL, finish TEXT NOT NULL, last_updated_record_time TEXT, exception TEXT);");
            db.execSQL("CREATE TABLE tags (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL);");
            db.execSQL("CREATE TABLE tracks (_id INTEGER PRIMARY KEY AUTOINCREMENT, position INTEGER NOT NULL, name TEXT NOT NULL, color TEXT);");
            db.execSQL("CREATE TABLE groups (_id INTEGER PRIMARY KEY AUTOINCREMENT, position INTEGER NOT NULL, name TEXT NOT NULL, color TEXT);");
            db.execSQL("CREATE TABLE ui_sections (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT NOT NULL, type TEXT NOT NULL, position INTEGER NOT NULL, parent_id INTEGER, parameters_json TEXT);");
            db.execSQL("CREATE TABLE users_clients (user_id INTEGER NOT NULL, client_id TEXT NOT NULL, PRIMARY KEY(user_id, client_id));");
            db.execSQL("CREATE TABLE users (_id INTEGER PRIMARY KEY AUTOINCREMENT, first_name TEXT NOT NULL, last_name TEXT NOT NULL, suffix TEXT, salutation TEXT, position TEXT, organization TEXT, current_state TEXT, json TEXT);");
            // uri is UNIQUE, so an entry whose uri is already stored is rejected unless the insert
            // uses a conflict strategy.
            db.execSQL("CREATE TABLE feed_entries (_id INTEGER PRIMARY KEY AUTOINCREMENT, uri TEXT NOT NULL UNIQUE, title TEXT NOT NULL, published TEXT NOT NULL, summary TEXT, content TEXT, stylesheet TEXT);");
            // At most one note per (about_id, about_type_id) pair.
            db.execSQL("CREATE TABLE notes (_id INTEGER PRIMARY KEY AUTOINCREMENT, updated_on TEXT NOT NULL, content TEXT, about_id INTEGER NOT NULL, about_type_id INTEGER NOT NULL, UNIQUE(about_id, about_type_id));");
            db.execSQL("CREATE TABLE comments (_id INTEGER PRIMARY KEY AUTOINCREMENT, parent TEXT, path TEXT NOT NULL, author_id INTEGER NOT NULL, about_id INTEGER NOT NULL, about_type_id INTEGER NOT NULL, exhibitor_id INTEGER NOT NULL, parent_id INTEGER, status TEXT NOT NULL DEFAULT n);");
            db.execSQL("CREATE TABLE booths (_id INTEGER PRIMARY KEY AUTOINCREMENT, feature_id INTEGER NOT NULL, exhibitor_id INTEGER NOT NULL, booth_name TEXT NOT NULL, building_name TEXT);");
            // Five-column primary key: a link repeated with identical source, role and target is
            // rejected, and the info text is not part of the key.
            db.execSQL("CREATE TABLE items_roles_items (source_id INTEGER NOT NULL, source_type_id INTEGER NOT NULL, role_id INTEGER NOT NULL, info TEXT, target_id INTEGER NOT NULL, target_type_id INTEGER NOT NULL, PRIMARY KEY(source_id, source_type_id, role_id, target_id, target_type_id));");
            db.execSQL("CREATE TABLE exhibitors (_id INTEGER PRIMARY KEY AUTOINCREMENT, booth TEXT, sponsorship_id INTEGER, sponsor INTEGER NOT NULL, exhibitor INTEGER NOT NULL);");
            // web_links, addresses and phones each allow one row per (z_id, z_type_id) pair
            // through a UNIQUE clause.
            db.execSQL("CREATE TABLE web_links (_id INTEGER PRIMARY KEY AUTOINCREMENT, z_id INTEGER NOT NULL, z_type_id INTEGER NOT NULL, facebook TEXT, twitter TEXT, linkedin TEXT, website TEXT, blog TEXT, rss TEXT, email TEXT, UNIQUE(z_id, z_type_id));");
            // Uses AddressesTable's statement, so that table's schema is defined in that class
            // rather than here.
            db.execSQL(AddressesTable.CREATE_SQL);
            db.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY AUTOINCREMENT, z_id INTEGER NOT NULL, z_type_id INTEGER NOT NULL, work_number TEXT, cell_number TEXT, fax_number TEXT, UNIQUE(z_id, z_type_id));");
            db.execSQL("CREATE TABLE items_tags (z_id INTEGER NOT NULL, z_type_id INTEGER NOT NULL, tag_id INTEGER NOT NULL, PRIMARY KEY(z_id, z_type_id, tag_id));");
            // items has no _id column; rows are identified only by the unique (z_id, z_type_id)
            // pair, and is_mine defaults to 0.
            db.execSQL("CREATE TABLE items (z_id INTEGER NOT NULL, z_type_id INTEGER NOT NULL, display_value TEXT NOT NULL, sort_value TEXT, search_value TEXT NOT NULL, content TEXT, icon_uri TEXT, updated_on TEXT, is_mine BOOLEAN NOT NULL DEFAULT 0, UNIQUE(z_id, z_type_id));");
            // Reached only when all 34 statements have run; it is what lets endTransaction commit
            // instead of rolling back.
            db.setTransactionSuccessful();
        } finally {
            // In finally so the transaction is closed even when a statement throws.
            db.endTransaction();
        }
    }

    /**
     * Every statement uses IF EXISTS, so dropping works on a partly built or already empty schema;
     * all drops commit or roll back together.
     */
    public void dropDatabase(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            db.execSQL("DROP TABLE IF EXISTS check_ins;");
            db.execSQL("DROP TABLE IF EXISTS collateral;");
            db.execSQL("DROP TABLE IF EXISTS posters_groups;");
            db.execSQL("DROP TABLE IF EXISTS posters;");
            db.execSQL("DROP TABLE IF EXISTS events;");
            db.execSQL("DROP TABLE IF EXISTS features;");
            db.execSQL("DROP TABLE IF EXISTS leaderboard;");
            db.execSQL("DROP TABLE IF EXISTS leads;");
            db.execSQL("DROP TABLE IF EXISTS maps;");
            db.execSQL("DROP TABLE IF EXISTS menu_items;");
            db.execSQL("DROP TABLE IF EXISTS messages;");
            db.execSQL("DROP TABLE IF EXISTS message_to_exhibitors;");
            db.execSQL("DROP TABLE IF EXISTS message_to_users;");
            db.execSQL("DROP TABLE IF EXISTS notifications;");
            db.execSQL("DROP TABLE IF EXISTS sponsorships;");
            db.execSQL("DROP TABLE IF EXISTS surveys;");
            db.execSQL("DROP TABLE IF EXISTS sync_results;");
            db.execSQL("DROP TABLE IF EXISTS tags;");
            db.execSQL("DROP TABLE IF EXISTS tracks;");
            db.execSQL("DROP TABLE IF EXISTS groups;");
            db.execSQL("DROP TABLE IF EXISTS ui_sections;");
            db.execSQL("DROP TABLE IF EXISTS users_clients;");
            db.execSQL("DROP TABLE IF EXISTS users;");
            db.execSQL("DROP TABLE IF EXISTS feed_entries;");
            db.execSQL("DROP TABLE IF EXISTS notes;");
            db.execSQL("DROP TABLE IF EXISTS comments;");
            db.execSQL("DROP TABLE IF EXISTS booths;");
            db.execSQL("DROP TABLE IF EXISTS items_roles_items;");
            db.execSQL("DROP TABLE IF EXISTS exhibitors;");
            db.execSQL("DROP TABLE IF EXISTS web_links;");
            db.execSQL(AddressesTable.DROP_SQL);
            db.execSQL("DROP TABLE IF EXISTS phones;");
            db.execSQL("DROP TABLE IF EXISTS items_tags;");
            db.execSQL("DROP TABLE IF EXISTS items;");
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * It removes rows, not the file or the tables; the schema and the version stored in the file
     * stay as they are.
     */
    public void deleteDatabase(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            // Unlike the drops, these statements have no IF EXISTS, so a missing table throws and
            // the whole set of deletes is rolled back.
            db.execSQL("DELETE FROM check_ins;");
            db.execSQL("DELETE FROM collateral;");
            db.execSQL("DELETE FROM posters_groups;");
            db.execSQL("DELETE FROM posters;");
            db.execSQL("DELETE FROM events;");
            db.execSQL("DELETE FROM features;");
            db.execSQL("DELETE FROM leaderboard;");
            db.execSQL("DELETE FROM leads;");
            db.execSQL("DELETE FROM maps;");
            db.execSQL("DELETE FROM menu_items;");
            db.execSQL("DELETE FROM messages;");
            db.execSQL("DELETE FROM message_to_exhibitors;");
            db.execSQL("DELETE FROM message_to_users;");
            db.execSQL("DELETE FROM notifications;");
            db.execSQL("DELETE FROM sponsorships;");
            db.execSQL("DELETE FROM surveys;");
            db.execSQL("DELETE FROM sync_results;");
            db.execSQL("DELETE FROM tags;");
            db.execSQL("DELETE FROM tracks;");
            db.execSQL("DELETE FROM groups;");
            db.execSQL("DELETE FROM ui_sections;");
            db.execSQL("DELETE FROM users_clients;");
            db.execSQL("DELETE FROM users;");
            db.execSQL("DELETE FROM feed_entries;");
            db.execSQL("DELETE FROM notes;");
            db.execSQL("DELETE FROM comments;");
            db.execSQL("DELETE FROM booths;");
            db.execSQL("DELETE FROM items_roles_items;");
            db.execSQL("DELETE FROM exhibitors;");
            db.execSQL("DELETE FROM web_links;");
            db.execSQL(AddressesTable.DELETE_SQL);
            db.execSQL("DELETE FROM phones;");
            db.execSQL("DELETE FROM items_tags;");
            db.execSQL("DELETE FROM items;");
            // Committed only after all 34 tables have been emptied.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
