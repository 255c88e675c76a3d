/*
 * Shows event participants as recycled rows of one layout, each with a name and a logo. setData
 * replaces the items. getView reuses convertView when it is given and fills the row through
 * bindView. isNewGroup reports whether an item's state differs from the previous item's state.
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

public class EventParticipantListSectionAdapter extends ArrayAdapter<EventParticipant> {
    private final LayoutInflater mInflater;
    private IconLoader mIconLoader;

    public EventParticipantListSectionAdapter(Context context) {
        super(context, R.layout.list_item_section_meeting);
        mInflater = LayoutInflater.from(context);
        mIconLoader = new IconLoader(context, R.drawable.default_user_logo);
    }

    /**
     * Clears the list, then adds each participant in order; a null list leaves the adapter empty.
     */
    public void setData(List<EventParticipant> data) {
        clear();
        if (data != null) {
            for (EventParticipant eventParticipant : data) {
                add(eventParticipant);
            }
        }
    }

    public boolean isNewGroup(int position) {
        boolean result = true;

        // Position 0 always starts a group; a later item starts one only when its state string
        // differs from the item before it.
        if (position != 0) {
            EventParticipant prevItem = getItem(position - 1);
            EventParticipant item = getItem(position);

            result = !item.getState().equals(prevItem.getState());
        }

        return result;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Every row uses the same layout, so any convertView the list passes back can be rebound
        // directly.
        if (convertView == null) {
            view = mInflater.inflate(R.layout.list_item_section_meeting, parent, false);
        } else {
            view = convertView;
        }

        EventParticipant eventParticipant = getItem(position);
        bindView(position, view, eventParticipant);

        return view;
    }

    public void bindView(int position, View view, EventParticipant eventParticipant) {
        TextView nameView = (TextView) view.findViewById(R.id.participant_name);
        nameView.setText(eventParticipant.getName());

        ImageView logoView = (ImageView) view.findViewById(R.id.participant_logo);

        String iconUri = eventParticipant.getIconUri();
        mIconLoader.load(iconUri, logoView);

        // Overwritten on each bind, so a reused row always carries the position it currently
        // shows.
        view.setTag(R.id.tag_meeting_participant_position, position);
    }
}
