/*
 * Runs the query on the loader's background thread, then walks the cursor once, recording a
 * section wherever sponsorship_name changes; each load replaces the list that getSections returns.
 */
package com.galvotor.loaders;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.CursorLoader;
import android.text.TextUtils;

import com.galvotor.astickyheader.SimpleSectionedGridAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads sponsors sorted by sponsorship level and works out the grid's sections: one a level,
 * starting where the level's first sponsor stands.
 */
public class SponsorCursorLoader extends CursorLoader {
    /**
     * Empty before the first load, so getSections never returns null.
     */
    private List<SimpleSectionedGridAdapter.Section> mSections = new ArrayList<SimpleSectionedGridAdapter.Section>();

    public SponsorCursorLoader(Context context, Uri uri, String[] projection, String selection,
                               String[] selectionArgs, String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public Cursor loadInBackground() {
        Cursor cursor = super.loadInBackground();
        // Filled locally and assigned once at the end, so the old list is replaced rather than
        // grown.
        List<SimpleSectionedGridAdapter.Section> sections = new ArrayList<SimpleSectionedGridAdapter.Section>();
        if (cursor != null) {
            int column = cursor.getColumnIndex("sponsorship_name");
            String previous = null;
            // An empty cursor gives no sections; the loop leaves the cursor after its last row.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                String name = cursor.getString(column);
                // Rows must come grouped by name: Gold, Gold, Silver gives sections at 0 and 2,
                // and a leading null name gets none.
                if (!TextUtils.equals(name, previous)) {
                    sections.add(new SimpleSectionedGridAdapter.Section(cursor.getPosition(), name));
                    previous = name;
                }
            }
        }
        mSections = sections;
        return cursor;
    }

    public List<SimpleSectionedGridAdapter.Section> getSections() {
        return mSections;
    }
}
