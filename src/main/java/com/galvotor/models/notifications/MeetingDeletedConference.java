package com.galvotor.models.notifications;

import com.galvotor.models.Event;

import java.util.ArrayList;
import java.util.List;

/**
 * Meetings are kept as events under their negated ids, so those events are removed.
 */
public class MeetingDeletedConference extends Notification {
    @Override
    public void process() throws Exception {
        List<Long> eventIds = new ArrayList<Long>();
        for (Long meetingId : getTargetIds()) {
            // Meeting 12 becomes event -12; an empty target list still calls Event.delete, with an
            // empty list.
            eventIds.add(-meetingId);
        }
        Event.delete(getConfig(), eventIds);
    }
}
