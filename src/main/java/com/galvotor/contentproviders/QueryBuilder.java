/*
 * Collects the parts of one SQL query from a content provider request, lets provider methods
 * adjust it, then runs it. The constructor takes the caller's URI, projection, selection,
 * arguments and sort order. Provider code then sets the joined tables and appends filters. query()
 * reads the limit from the URI, executes through SQLiteQueryBuilder and registers the cursor for
 * change notifications. Selection text and the argument list grow together, and the arguments bind
 * to ? placeholders in the order they are added.
 */
package com.galvotor.contentproviders;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.support.v4.database.DatabaseUtilsCompat;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class QueryBuilder implements ProviderParams {
    @SuppressWarnings("unused")
    private static final String TAG = QueryBuilder.class.getSimpleName();

    private Context mContext;

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * When set, SQLiteQueryBuilder maps requested column names through it before building the SQL;
     * null leaves the names unchanged.
     */
    private HashMap<String, String> mProjectionMap;

    public HashMap<String, String> getProjectionMap() {
        return mProjectionMap;
    }

    public void setProjectionMap(HashMap<String, String> projectionMap) {
        this.mProjectionMap = projectionMap;
    }

    private boolean mDistinct;

    public boolean isDistinct() {
        return mDistinct;
    }

    public void setDistinct(boolean distinct) {
        this.mDistinct = distinct;
    }

    public String getTables() {
        return mTables;
    }

    public void setTables(String tables) {
        this.mTables = tables;
    }

    private Uri mUri;

    private SQLiteDatabase mDb;

    public Uri getUri() {
        return mUri;
    }

    public void setUri(Uri uri) {
        this.mUri = uri;
    }

    private String mTables;

    public SQLiteDatabase getDb() {
        return mDb;
    }

    public void setDb(SQLiteDatabase db) {
        this.mDb = db;
    }

    private String mSelection;

    private String mSortOrder;

    /**
     * Overwritten from the URI by setupQueryParameters each time query() runs.
     */
    private String mLimit;

    private String mGroupBy;

    private String mHaving;

    public String[] getProjection() {
        return mProjection;
    }

    public void setProjection(String[] projection) {
        this.mProjection = projection;
    }

    private String[] mProjection;

    public String getSelection() {
        return mSelection;
    }

    public void setSelection(String selection) {
        this.mSelection = selection;
    }

    public List<String> getSelectionArgs() {
        return mSelectionArgs;
    }

    public void setSelectionArgs(List<String> selectionArgs) {
        this.mSelectionArgs = selectionArgs;
    }

    private List<String> mSelectionArgs;

    public String getSortOrder() {
        return mSortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.mSortOrder = sortOrder;
    }

    public String getLimit() {
        return mLimit;
    }

    public void setLimit(String limit) {
        this.mLimit = limit;
    }

    public String getHaving() {
        return mHaving;
    }

    public void setHaving(String having) {
        this.mHaving = having;
    }

    public String getGroupBy() {
        return mGroupBy;
    }

    public void setGroupBy(String groupBy) {
        this.mGroupBy = groupBy;
    }

    private Uri mNotificationUri;

    public Uri getNotificationUri() {
        return mNotificationUri;
    }

    public void setNotificationUri(Uri notificationUri) {
        this.mNotificationUri = notificationUri;
    }

    /**
     * concatenateWhere ANDs the clauses in parentheses: "a = ?" then "b = ?" gives "(a = ?) AND (b
     * = ?)". An empty current selection is simply replaced.
     */
    public void appendSelection(String selectionToAppend) {
        mSelection = DatabaseUtilsCompat.concatenateWhere(mSelection, selectionToAppend);
    }

    /**
     * Adds the arguments in array order after any existing ones; they must line up with the ?
     * placeholders appended to the selection.
     */
    public void appendSelectionArgs(String[] selectionArgsToAppend) {
        List<String> selectionArgsToAppendList =
                new ArrayList<String>(Arrays.asList(selectionArgsToAppend));

        mSelectionArgs.addAll(selectionArgsToAppendList);
    }

    public void appendSelectionArg(String selectionArgToAppend) {
        mSelectionArgs.add(selectionArgToAppend);
    }

    public String[] getSelectionArgsArray() {
        return mSelectionArgs.toArray(new String[mSelectionArgs.size()]);
    }

    /**
     * Creates a query builder for the given database, URI and query arguments.
     * A null selectionArgs array starts with an empty argument list.
     */
    public QueryBuilder(Context mContext, SQLiteDatabase db, Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        this.mContext = mContext;
        this.mDb = db;
        this.mUri = uri;
        this.mProjection = projection;
        this.mSelection = selection;

        // The arguments are copied into an ArrayList because a list from Arrays.asList alone is
        // fixed size, and the append methods would throw on it.
        if (selectionArgs == null) {
            this.mSelectionArgs = new ArrayList<String>();
        } else {
            this.mSelectionArgs = new ArrayList<String>(Arrays.asList(selectionArgs));
        }

        this.mSortOrder = sortOrder;
    }

    /**
     * Calls setupQueryParameters first, so a LIMIT comes only from the URI's limit parameter. The
     * cursor watches the notification URI if one was set and the request URI otherwise, so a
     * notifyChange on that URI reaches the cursor's observers.
     */
    public Cursor query() {
        setupQueryParameters();

        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables(mTables);
        queryBuilder.setDistinct(mDistinct);
        queryBuilder.setProjectionMap(mProjectionMap);

        Cursor cursor = queryBuilder.query(mDb, mProjection, mSelection, getSelectionArgsArray(),
                mGroupBy, mHaving, mSortOrder, mLimit);

        if (cursor != null) {
            if (mNotificationUri == null) {
                cursor.setNotificationUri(mContext.getContentResolver(), mUri);
            } else {
                cursor.setNotificationUri(mContext.getContentResolver(), mNotificationUri);
            }
        }

        return cursor;
    }

    /**
     * Example: ?limit=20 gives LIMIT 20, while a missing or empty limit becomes null, so no LIMIT
     * clause is added.
     */
    public void setupQueryParameters() {
        this.mLimit = mUri.getQueryParameter(ProviderParams.LIMIT_PARAM);
        if (TextUtils.isEmpty(mLimit)) {
            mLimit = null;
        }
    }

}
