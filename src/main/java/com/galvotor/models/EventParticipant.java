/*
 * Holds one participant of an event (id, name, type, icon and a state string) and maps that state
 * to calendar attendee values. initFromItemRoleItem builds a participant from an ItemRoleItem row.
 * sort orders participants by state priorities taken from Meeting.STATE_PRIORITIES.
 */
package com.galvotor.models;

import com.galvotor.db.GalvotorDatabase;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EventParticipant {
    private Long mId;
    private String mName;
    private int mTypeId;
    private String mIconUri;
    private String mState;
    private String mExtraData;

    public EventParticipant() {
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public int getTypeId() {
        return mTypeId;
    }

    public void setTypeId(int typeId) {
        mTypeId = typeId;
    }

    public String getType() {
        // The type name comes from GalvotorDatabase.getTypeClass for the stored numeric type id.
        return GalvotorDatabase.getTypeClass(mTypeId);
    }

    public String getIconUri() {
        return mIconUri;
    }

    public void setIconUri(String iconUri) {
        mIconUri = iconUri;
    }

    // Treats an organizer as confirmed; note this also updates the stored state.
    public String getStateForComparison() {
        if (mState.equals("organizer")) {
            mState = "confirmed";
        }
        return mState;
    }

    public String getState() {
        return mState;
    }

    public void setState(String state) {
        mState = state;
    }

    public String getExtraData() {
        return mExtraData;
    }

    public void setExtraData(String extraData) {
        mExtraData = extraData;
    }

    // Calendar attendee status: 1 accepted, 2 declined, 3 invited.
    public int getCalendarAttendeeStatus() {
        int calStatus;

        // mState must be non-null, since equals is called on it. For example, "declined" gives 2,
        // and any other state that is neither "organizer" nor "confirmed" gives 3.
        if (!mState.equals("organizer") && !mState.equals("confirmed")) {
            if (mState.equals("declined")) {
                calStatus = 2;
            } else {
                calStatus = 3;
            }
        } else {
            calStatus = 1;
        }

        return calStatus;
    }

    // Calendar attendee relationship: 2 organizer, 1 attendee.
    public int getCalendarAttendeeRelationship() {
        return mState.equals("organizer") ? 2 : 1;
    }

    public static EventParticipant initFromItemRoleItem(ItemRoleItem iri) {
        EventParticipant speaker = new EventParticipant();
        speaker.setId(iri.getTargetId());
        speaker.setIconUri(iri.getIconUri());
        speaker.setName(iri.getDisplayValue());
        speaker.setTypeId(iri.getTargetTypeId());
        // The row's info column becomes the state, and extra data is left null.
        speaker.setState(iri.getInfo());
        return speaker;
    }

    public static final Comparator<EventParticipant> STATE_COMPARATOR = new Comparator<EventParticipant>() {
        public int compare(EventParticipant object1, EventParticipant object2) {
            int diff;

            // Each participant's state must be a key in Meeting.STATE_PRIORITIES, because the
            // looked-up value is unboxed. The smaller priority sorts first: priorities 1 and 3
            // give -2.
            int p1 = Meeting.STATE_PRIORITIES.get(object1.getState()).intValue();
            int p2 = Meeting.STATE_PRIORITIES.get(object2.getState()).intValue();
            diff = p1 - p2;

            return diff;
        }
    };

    public static void sort(List<EventParticipant> participants) {
        Collections.sort(participants, STATE_COMPARATOR);
    }
}
