package com.galvotor.db;

import android.content.Context;

import com.galvotor.db.gen.BaseConferenceDatabase;

import java.util.HashMap;

/**
 * Database implementation for storing conference data. One instance is
 * kept per database name.
 * <p>
 * Use the {@link #getInstance(Context, String)} call to access the
 * conference database; {@link #setInstance(String, ConferenceDatabase)}
 * registers an instance under a given name.
 * </p>
 * @see com.galvotor.db.gen.BaseConferenceDatabase
 * @see #getInstance(Context, String)
 * @see #setInstance(String, ConferenceDatabase)
 */
public class ConferenceDatabase extends BaseConferenceDatabase {

    /**
     * The map is not synchronized, so getInstance and setInstance rely on their callers to
     * serialize access; concurrent first calls for one name could each build an instance.
     */
    private static HashMap<String, ConferenceDatabase> sInstances =
            new HashMap<String, ConferenceDatabase>();

    private static final String DB_PATH = "";
    public static final int DB_VERSION = 653;

    public ConferenceDatabase(Context c, String name) {
        // An empty DB_PATH leaves the name unchanged, so the file resolves to the name alone.
        super(c, DB_PATH + name, null, DB_VERSION);
    }

    /**
     * Returns a database instance for the database with the given name. Instances
     * are cached by name, so it is safe to repeatedly call the method.
     * @param c Context
     * @param name Database name
     * @return Database instance
     */
    public static ConferenceDatabase getInstance(Context c, String name) {
        // A null name is a valid key for HashMap, so it is cached like any other name.
        ConferenceDatabase instance = sInstances.get(name);
        if (instance == null) {
            instance = new ConferenceDatabase(c, name);
            sInstances.put(name, instance);
        }

        return instance;
    }

    /**
     * Pre-populates the singleton map with a <code>ConferenceDatabase</code> instance.
     * @param name Database name
     * @param instance ConferenceDatabase
     */
    public static void setInstance(String name, ConferenceDatabase instance) {
        // Replaces any instance already cached under the name; later getInstance calls return this
        // one.
        sInstances.put(name, instance);
    }
}
