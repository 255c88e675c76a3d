/*
 * Supplies an Event for an edit screen on a background thread. It returns either the event that
 * Event.findForEditing reads for a given ID, or a new draft. The draft lists the current user as
 * organizer and one pending invitee, offers the feature names as locations, and has a half-hour
 * slot at 9:00 on the conference start day. The constructor reads the Intent extras once and fixes
 * the mode. deliverResult caches the result in mEvent so onStartLoading can hand it back at once
 * and reload only when needed.
 */
package com.galvotor.loaders;

import android.content.Intent;
import android.support.v4.content.AsyncTaskLoader;

import com.galvotor.config.Config;
import com.galvotor.models.Event;
import com.galvotor.models.EventParticipant;
import com.galvotor.models.Exhibitor;
import com.galvotor.models.Feature;
import com.galvotor.models.User;
import com.galvotor.util.InterestingConfigChanges;
import com.galvotor.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EventLoader extends AsyncTaskLoader<Event> {
    private static final String TAG = "EventLoader";

    private Config mConfig;
    private Event mEvent;
    /**
     * Asked on each onStartLoading; a true result from applyNewConfig forces a reload.
     */
    final InterestingConfigChanges mLastConfig = new InterestingConfigChanges();

    /**
     * Non-null only when the Intent carried a nonzero event_id; null selects the draft path in
     * loadInBackground.
     */
    private Long mEventId;
    /**
     * The invitee fields are set only in create mode. When the extras are absent they default to
     * ID 0 and type 2, and the name may be null.
     */
    private Long mInviteeId;
    private int mInviteeTypeId;
    private String mInviteeName;

    public EventLoader(Config config, Intent arguments) {
        super(config.getContext());

        mConfig = config;

        //Look for an event ID. If present, we're editing an existing.
        //If not, we're creating one.
        Long eventId = arguments.getLongExtra("event_id", 0);
        // The extra is a primitive long defaulting to 0, so a zero event_id counts the same as a
        // missing one.
        if (eventId == 0) {
            mInviteeId = arguments.getLongExtra("invitee_id", 0);
            mInviteeName = arguments.getStringExtra("invitee_name");
            // Type 2, which loadInBackground treats as a user, is the fallback when
            // invitee_type_id is missing.
            mInviteeTypeId = arguments.getIntExtra("invitee_type_id", 2);
        } else {
            mEventId = eventId;
        }
    }

    @Override
    public Event loadInBackground() {
        Event event;

        if (mEventId == null) {
            event = new Event();
            List<EventParticipant> participants = new ArrayList<EventParticipant>();

            // The organizer is always listed first, with type 2 and state organizer, built from
            // the configured current user.
            EventParticipant organizer = new EventParticipant();
            organizer.setId(mConfig.getUserId());
            organizer.setName(mConfig.getUser().getFullName());
            organizer.setState("organizer");
            organizer.setTypeId(2);
            organizer.setIconUri(mConfig.getUser().getIconUri());
            participants.add(organizer);

            EventParticipant invitee = new EventParticipant();
            invitee.setId(mInviteeId);
            invitee.setTypeId(mInviteeTypeId);
            invitee.setName(mInviteeName);
            invitee.setState("pending");
            // Type 3 is an exhibitor, type 2 a user
            if (mInviteeTypeId == 3) {
                Exhibitor exhibitor = Exhibitor.findById(mConfig, mInviteeId);
                invitee.setIconUri(exhibitor.getIconUri());
            } else if (mInviteeTypeId == 2){
                User exhibitor = User.findById(mConfig, mInviteeId);
                invitee.setIconUri(exhibitor.getIconUri());
            }
            // An invitee whose type matched neither branch is still added, just without an icon
            // URI.
            participants.add(invitee);

            event.setParticipants(participants);

            event.setLocationNamesForEditing(Feature.getFeatureNames(mConfig));

            String confStart = mConfig.getConference().getStart();
            SimpleDateFormat confFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            // If the start string does not parse as yyyy-MM-dd, the error is logged and this
            // current moment is kept, so the draft falls on today at 9:00.
            Date confDate = new Date();
            try {
                confDate = confFormat.parse(confStart);
            } catch (ParseException e) {
                Log.e(TAG, e.toString(), e);
            }
            Calendar c = Calendar.getInstance();
            c.setTime(confDate);
            // Only the hour and minute are set here; the day comes from the parsed date, so a
            // parsed midnight becomes 09:00 AM that day.
            c.set(Calendar.HOUR_OF_DAY, 9);
            c.set(Calendar.MINUTE, 0);

            SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, MMM dd, yyyy", Locale.US);
            SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.US);

            event.setStartDate(dateFormat.format(c.getTime()));
            event.setStartTime(timeFormat.format(c.getTime()));

            // The 09:00 AM start plus 30 minutes gives a 09:30 AM finish on the same date.
            c.add(Calendar.MINUTE, 30);

            event.setFinishDate(dateFormat.format(c.getTime()));
            event.setFinishTime(timeFormat.format(c.getTime()));
        } else {
            event = Event.findForEditing(mConfig, mEventId);
        }

        return event;
    }

    @Override
    public void deliverResult(Event event) {
        // After reset the result is dropped and not cached.
        if (isReset()) {
            return;
        }

        // Cached even while stopped, so the next onStartLoading can deliver it without reloading.
        mEvent = event;

        if (isStarted()) {
            super.deliverResult(mEvent);
        }
    }

    @Override
    protected void onStartLoading() {
        if (mEvent != null) {
            deliverResult(mEvent);
        }

        // This is called on every start, outside the condition, so short-circuit evaluation never
        // skips it.
        boolean configChange =  mLastConfig.applyNewConfig(getContext().getResources());

        if (takeContentChanged() || mEvent == null || configChange) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        // Stopping cancels any in-flight load but keeps the cached mEvent.
        cancelLoad();
    }

    @Override
    public void onCanceled(Event event) {
        super.onCanceled(event);
    }

    @Override
    protected void onReset() {
        super.onReset();

        onStopLoading();
    }
}
