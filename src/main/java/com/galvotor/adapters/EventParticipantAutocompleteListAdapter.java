/*
 * Supplies an autocomplete field with event participant suggestions from a content provider and
 * splits the drop-down into groups by the row type in column 3. runQueryOnBackgroundThread builds
 * the suggestions query from the typed text. isNewGroup compares a row with the one before it, and
 * both getItemViewType and newView use it to choose a layout with or without a header. bindView
 * then fills in the name (column 1), the logo (column 2) and, on header rows, the group label.
 * getItemViewType and isNewGroup move the shared cursor, and they leave it on the requested
 * position before they return.
 */
package com.galvotor.adapters;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvotor.R;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.util.IconLoader;
import com.galvotor.util.UriUtils;

public class EventParticipantAutocompleteListAdapter extends CursorAdapter {
    private static final String TAG = "EventParticipantAutocompleteListAdapter";

    /**
     * Type 0 is the first row of a group and carries a header; type 1 is every other row. With a
     * count of 2, the list recycles the two kinds of row separately.
     */
    private static final int VIEW_TYPE_HEADER_ITEM = 0;
    private static final int VIEW_TYPE_NORMAL_ITEM = 1;
    private static final int VIEW_TYPE_COUNT = 2;

    private LayoutInflater mInflater;
    private Config mConfig;
    private IconLoader mIconLoader;

    public EventParticipantAutocompleteListAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
        mInflater = LayoutInflater.from(context);
        mConfig = new Config(context);
        mIconLoader = new IconLoader(context, R.drawable.default_user_logo);
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        Cursor cursor = getCursor();
        // isNewGroup reads the current row, so the cursor has to be on this position first.
        cursor.moveToPosition(position);

        if (isNewGroup(cursor, position)) {
            viewType = VIEW_TYPE_HEADER_ITEM;
        } else {
            viewType = VIEW_TYPE_NORMAL_ITEM;
        }

        return viewType;
    }

    /**
     * Compares column 3 of this row with the previous row as strings, treating null and empty as
     * the same. For example, types "1", "1", "3" give true, false, true. Position 0 always starts
     * a group.
     */
    private boolean isNewGroup(Cursor cursor, int position) {
        boolean result = true;

        if (position != 0) {
            String currentType = cursor.getString(3);
            cursor.moveToPosition(position - 1);
            String oldType = cursor.getString(3);
            // Moves back to this row because the caller keeps reading from it after the check.
            cursor.moveToPosition(position);

            if (TextUtils.isEmpty(currentType)) currentType = "";
            if (TextUtils.isEmpty(oldType)) oldType = "";

            result = !currentType.equals(oldType);
        }

        return result;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // only rows inflated with a header contain the header view
        TextView header = (TextView) view.findViewById(R.id.participant_header);

        if (header != null) {
            // Only header rows reach this; their label comes from this row's type.
            updateHeader(cursor, header);
        }

        TextView nameView = (TextView) view.findViewById(R.id.participant_name);
        nameView.setText(cursor.getString(1));

        ImageView logoView = (ImageView) view.findViewById(R.id.participant_logo);
        String iconUri = cursor.getString(2);
        mIconLoader.load(iconUri, logoView);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = null;

        // CursorAdapter has already moved the cursor to the row being built, so the cursor's
        // position is the row's position.
        int currentPosition = cursor.getPosition();
        int viewType;
        if (isNewGroup(cursor, currentPosition)) {
            viewType = VIEW_TYPE_HEADER_ITEM;
        } else {
            viewType = VIEW_TYPE_NORMAL_ITEM;
        }

        switch(viewType) {
            case VIEW_TYPE_HEADER_ITEM:
                view = mInflater.inflate(R.layout.list_item_autocomplete_event_participant_with_header, parent, false);

                View headerBtn = view.findViewById(R.id.participant_header);
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // clicking on the header should not do anything
                    }
                };
                // The no-op listener makes the header take the tap, so tapping a group label does
                // not pick a suggestion.
                headerBtn.setOnClickListener(clickListener);

                break;
            case VIEW_TYPE_NORMAL_ITEM:
                view = mInflater.inflate(R.layout.list_item_autocomplete_event_participant, parent, false);
                break;
        }

        return view;
    }

    /**
     * Overload for callers that hold only a position; getItem returns the cursor moved to that
     * row.
     */
    public void updateHeader(int currentPos, TextView header) {
        Cursor cursor = (Cursor) getItem(currentPos);
        updateHeader(cursor, header);
    }

    public void updateHeader(Cursor cursor, TextView header) {
        if (cursor != null) {
            if (cursor.getCount() > 0 && header != null) {
                // Here column 3 is read as an int. A value of 3 labels the group as exhibitors and
                // any other value as users, so a group of type 1 shows the user_other text.
                int state = cursor.getInt(3);

                String stateName = mConfig.t(R.string.user_other);
                if (state == 3) stateName = mConfig.t(R.string.exhibitor_other);

                header.setText(stateName);
            } else {
                if (header != null) {
                    header.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public String convertToString(Cursor cursor) {
        // When a suggestion is picked, the participant name from column 1 is the text placed into
        // the field.
        return cursor.getString(1);
    }

    // queries the suggestions provider unless a FilterQueryProvider has been set
    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        Cursor cursor;

        if (getFilterQueryProvider() != null) {
            cursor = getFilterQueryProvider().runQuery(constraint);
        } else {
            // A null or empty constraint still runs the query, with an empty terms parameter.
            String terms = "";
            if (!TextUtils.isEmpty(constraint)) {
                terms = constraint.toString();
            }

            Uri uri = UriUtils.appendParameter(ConferenceProvider.EVENT_PARTICIPANT_SUGGESTIONS_URI, "terms", terms);
            // The URI carrying the terms goes through mConfig.buildUri, and the result is queried
            // with no projection, selection or sort order.
            uri = mConfig.buildUri(uri);

            cursor = mConfig.getContentResolver().query(uri, null, null, null, null);
        }

        return cursor;
    }
}
