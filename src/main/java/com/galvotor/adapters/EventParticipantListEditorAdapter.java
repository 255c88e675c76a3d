/*
 * Holds an editable list of event participants in an ArrayAdapter, grouped by participant state.
 * isNewGroup compares each item's state with the previous item's, and getItemViewType and getView
 * use it to pick a row layout with or without a state header. getView only inflates the row. The
 * name, logo, header and remove button are filled in by calling bindView with the row, its
 * position and the participant.
 */
package com.galvotor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvotor.R;
import com.galvotor.models.EventParticipant;
import com.galvotor.util.IconLoader;

import java.util.List;
import java.util.Locale;

public class EventParticipantListEditorAdapter extends ArrayAdapter<EventParticipant> {
    /**
     * Type 0 rows open a state group and carry a header; type 1 rows continue a group.
     */
    private static final int VIEW_TYPE_HEADER_ITEM = 0;
    private static final int VIEW_TYPE_NORMAL_ITEM = 1;
    private static final int VIEW_TYPE_COUNT = 2;

    private final LayoutInflater mInflater;
    private IconLoader mIconLoader;

    public EventParticipantListEditorAdapter(Context context) {
        super(context, R.layout.list_item_event_participant_editor);
        mInflater = LayoutInflater.from(context);
        mIconLoader = new IconLoader(context, R.drawable.default_user_logo);
    }

    /**
     * Replaces the contents: clear empties the list, then each participant is added in order, and
     * a null list leaves the adapter empty. Order matters because grouping only compares
     * neighbours, so participants with the same state must be next to each other to share one
     * header.
     */
    public void setData(List<EventParticipant> data) {
        clear();
        if (data != null) {
            for (EventParticipant eventParticipant : data) {
                add(eventParticipant);
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;

        if (isNewGroup(position)) {
            viewType = VIEW_TYPE_HEADER_ITEM;
        } else {
            viewType = VIEW_TYPE_NORMAL_ITEM;
        }

        return viewType;
    }

    public boolean isNewGroup(int position) {
        boolean result = true;

        if (position != 0) {
            EventParticipant prevItem = getItem(position - 1);
            EventParticipant item = getItem(position);

            // Compares states as strings; for example, states A, A, B put headers at positions 0
            // and 2.
            result = !item.getState().equals(prevItem.getState());
        }

        return result;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call, so convertView is not reused here.
        View view = null;

        int viewType;
        if (isNewGroup(position)) {
            viewType = VIEW_TYPE_HEADER_ITEM;
        } else {
            viewType = VIEW_TYPE_NORMAL_ITEM;
        }

        switch (viewType) {
            case VIEW_TYPE_HEADER_ITEM:
                view = mInflater.inflate(R.layout.list_item_event_participant_editor_with_header, parent, false);

                View headerBtn = view.findViewById(R.id.participant_header);
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // clicking on the header should not do anything
                    }
                };
                // The no-op listener lets the header take the tap instead of the participant row.
                headerBtn.setOnClickListener(clickListener);

                break;
            case VIEW_TYPE_NORMAL_ITEM:
                view = mInflater.inflate(R.layout.list_item_event_participant_editor, parent, false);
                break;
        }

        return view;
    }

    public void bindView(int position, View view, EventParticipant eventParticipant) {
        // only rows inflated with a header contain the header view
        TextView header = (TextView) view.findViewById(R.id.participant_header);

        if (header != null) {
            // Upper-casing with an English locale keeps the header text the same whatever the
            // device language, so organizer becomes ORGANIZER.
            header.setText(eventParticipant.getState().toUpperCase(Locale.ENGLISH));
            header.setVisibility(View.VISIBLE);
        }

        View removeBtn = view.findViewById(R.id.btn_remove);

        // Organizer rows hide the remove button and all other states show it; visibility is set in
        // both branches so a row never keeps an earlier setting.
        if (eventParticipant.getState().equals("organizer")) {
            removeBtn.setVisibility(View.GONE);
        } else {
            removeBtn.setVisibility(View.VISIBLE);
        }

        TextView nameView = (TextView) view.findViewById(R.id.participant_name);
        nameView.setText(eventParticipant.getName());

        ImageView logoView = (ImageView) view.findViewById(R.id.participant_logo);

        String iconUri = eventParticipant.getIconUri();
        mIconLoader.load(iconUri, logoView);

        // Stores the row's position on the view under tag_meeting_participant_position,
        // overwriting any earlier value.
        view.setTag(R.id.tag_meeting_participant_position, position);
    }
}
