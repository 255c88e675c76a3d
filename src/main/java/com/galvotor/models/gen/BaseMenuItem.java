/*
 * Holds one menu entry row (path, action type, label, i18n key, level, an authentication flag and
 * parameters as a JSON string) and converts it to and from database columns. getContentValues
 * writes all eight fields and initFromCursor reads the same eight, so a round trip through a table
 * with these columns keeps every value. The parameters stay as raw text; nothing here parses the
 * JSON.
 */
package com.galvotor.models.gen;

import android.content.ContentValues;
import android.database.Cursor;

public class BaseMenuItem {
    private long mId;

    private String mPath;

    private String mActionType;

    private String mLabel;

    private String mI18nKey;

    private int mLevel;

    private boolean mAuthenticationRequired;

    private String mParametersJson;

    public long getId() {
        return mId;
    }

    public void setId(long Id) {
        this.mId = Id;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        this.mPath = path;
    }

    public String getActionType() {
        return mActionType;
    }

    public void setActionType(String actionType) {
        this.mActionType = actionType;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String label) {
        this.mLabel = label;
    }

    public String getI18nKey() {
        return mI18nKey;
    }

    public void setI18nKey(String i18nKey) {
        this.mI18nKey = i18nKey;
    }

    public int getLevel() {
        return mLevel;
    }

    public void setLevel(int level) {
        this.mLevel = level;
    }

    public boolean authenticationRequired() {
        return mAuthenticationRequired;
    }

    public void setAuthenticationRequired(boolean authenticationRequired) {
        this.mAuthenticationRequired = authenticationRequired;
    }

    public String getParametersJson() {
        return mParametersJson;
    }

    public void setParametersJson(String parametersJson) {
        this.mParametersJson = parametersJson;
    }

    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("_id", mId);
        values.put("path", mPath);
        values.put("action_type", mActionType);
        values.put("label", mLabel);
        values.put("i18n_key", mI18nKey);
        values.put("level", mLevel);
        // The flag is put as a Boolean but read back with getInt, so it relies on the database
        // holding it as the integer 1 or 0.
        values.put("authentication_required", mAuthenticationRequired);
        values.put("parameters_json", mParametersJson);

        return values;
    }

    /**
     * Reads the current row without moving the cursor; absent columns leave their fields
     * unchanged. For example, a query selecting only _id and label leaves level and the flag at
     * whatever they held before.
     */
    public void initFromCursor(Cursor cursor) {
        for (String colName : cursor.getColumnNames()) {
            int colIndex = cursor.getColumnIndex(colName);

            if (colName.equals("_id")) {
                mId = cursor.getLong(colIndex);
            } else if (colName.equals("path")) {
                mPath = cursor.getString(colIndex);
            } else if (colName.equals("action_type")) {
                mActionType = cursor.getString(colIndex);
            } else if (colName.equals("label")) {
                mLabel = cursor.getString(colIndex);
            } else if (colName.equals("i18n_key")) {
                mI18nKey = cursor.getString(colIndex);
            } else if (colName.equals("level")) {
                mLevel = cursor.getInt(colIndex);
            } else if (colName.equals("authentication_required")) {
                // Only exactly 1 maps to true: a stored 0, 2 or -1 all give false.
                mAuthenticationRequired = (cursor.getInt(colIndex) == 1);
            } else if (colName.equals("parameters_json")) {
                mParametersJson = cursor.getString(colIndex);
            }
        }
    }
}
