/*
 * Holds one group row (id, position, name and color) and converts it to and from database types;
 * getContentValues and initFromCursor use the same four column names, so every field carries
 * through a round trip.
 */
package com.galvotor.models.gen;

import android.content.ContentValues;
import android.database.Cursor;

public class BaseGroup {

    private long mId;
    /**
     * An int read with getInt and written as an Integer; it is neither range-checked nor
     * renumbered here.
     */
    private int mPosition;
    private String mName;
    /**
     * Kept as the stored string; this class neither parses nor validates it.
     */
    private String mColor;

    public long getId() {
        return mId;
    }

    public void setId(long Id) {
        this.mId = Id;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getColor() {
        return mColor;
    }

    public void setColor(String color) {
        this.mColor = color;
    }

    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("_id", this.mId);
        values.put("position", this.mPosition);
        values.put("name", this.mName);
        values.put("color", this.mColor);
        return values;
    }

    /**
     * Columns outside the four names are skipped, and absent columns leave earlier values in
     * place.
     */
    public void initFromCursor(Cursor c) {
        for (String key : c.getColumnNames()) {
            int columnIndex = c.getColumnIndex(key);

            if (key.equals("_id")) {
                this.mId = c.getLong(columnIndex);
            } else if (key.equals("position")) {
                this.mPosition = c.getInt(columnIndex);
            } else if (key.equals("name")) {
                this.mName = c.getString(columnIndex);
            } else if (key.equals("color")) {
                this.mColor = c.getString(columnIndex);
            }
        }
    }
}
