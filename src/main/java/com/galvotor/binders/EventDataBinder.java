/*
 * Fills an event list row from a cursor, covering both ordinary events and meetings, which differ
 * in title, "mine" indicator and actions dialog. The constructor reads the conference timezone,
 * whether the user is anonymous, and which action types are enabled once, so each bind only checks
 * these cached flags. The Event object is kept on the row's tag and refilled from the cursor, so
 * the actions dialog, opened with the row, can read it.
 */
package com.galvotor.binders;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.galvotor.R;
import com.galvotor.activities.BaseActivity;
import com.galvotor.api.utils.StringUtils;
import com.galvotor.config.Config;
import com.galvotor.models.Event;
import com.galvotor.util.DateUtils;
import com.galvotor.viewholders.EventListItemViewHolder;

import java.text.DateFormat;
import java.util.TimeZone;

public class EventDataBinder extends ItemDataBinder {
    private static final String TAG = "EventDataBinder";
    private boolean mAnonymousUser;
    private boolean mHideEventActions;
    private boolean mHideMeetingActions;
    private String mTimezone;
    private boolean mShowTrackNames;
    private DateFormat mMediumDateFormat;

    public EventDataBinder(Context context) {
        // Track names are shown by default.
        this(context, true);
    }

    public EventDataBinder(Context context, boolean showTrackNames) {
        super(context, R.drawable.default_event_logo);

        Config config = new Config(context);
        // This must be set before the two shouldHide calls below, because both of them read it.
        mAnonymousUser = config.isAnonymousUser();
        mTimezone = config.getConference().getTimezone();
        mShowTrackNames = showTrackNames;
        mHideEventActions = shouldHideEventActions(config);
        mHideMeetingActions = shouldHideMeetingActions(config);
        // Start and finish are formatted in the conference's timezone rather than the device's,
        // using a medium format that leaves out the year.
        mMediumDateFormat = DateUtils.getMediumDateInstanceWithoutYears();
        mMediumDateFormat.setTimeZone(TimeZone.getTimeZone(mTimezone));
    }

    /**
     * Returns true when the user is anonymous or when none of the four event action types is
     * enabled; with only CHECK_IN enabled it returns false and the expander is shown.
     */
    public final boolean shouldHideEventActions(Config config) {
        return mAnonymousUser ||
                (
                        !config.isActionTypeEnabled("EVENT_ADD_TO_SCHEDULE") &&
                                !config.isActionTypeEnabled("EVENT_REMOVE_FROM_SCHEDULE") &&
                                !config.isActionTypeEnabled("CHECK_IN") &&
                                !config.isActionTypeEnabled("event_NOTE_CREATE")
                );
    }

    /**
     * Applies the same rule to meetings, over three action types.
     */
    public final boolean shouldHideMeetingActions(Config config) {
        return mAnonymousUser ||
                (
                        !config.isActionTypeEnabled("MEETING_ACCEPT") &&
                                !config.isActionTypeEnabled("MEETING_DECLINE") &&
                                !config.isActionTypeEnabled("meeting_NOTE_CREATE")
                );
    }

    @Override
    public void bindListItem(View view, Context context, Cursor cursor) {
        EventListItemViewHolder holder = EventListItemViewHolder.getInstance(view);

        Event event = (Event) view.getTag(R.id.tag_event);
        if (event == null) {
            event = new Event();
        }
        event.initFromCursor(cursor);
        view.setTag(R.id.tag_event, event);

        if (event.getIsMeeting() != 1) {
            holder.title.setText(event.getTitle());
        } else {
            // An organizer sees the meeting's overall state, and any other attendee sees their own
            // attendance state; the title then reads "Title (State)" with the state capitalized.
            String stateDisplayValue = event.getMeetingState();
            if (!event.getAttendeeState().equals("organizer")) {
                stateDisplayValue = event.getAttendeeState();
            }
            holder.title.setText(event.getTitle() + " (" + StringUtils.capitalize(stateDisplayValue) + ")");
        }
        holder.time.setText(DateUtils.formatDateRangeLocalized(event.getStart(), event.getFinish(), mTimezone, mMediumDateFormat));

        if (TextUtils.isEmpty(event.getLocation())) {
            holder.location.setVisibility(View.GONE);
        } else {
            holder.location.setVisibility(View.VISIBLE);
            holder.location.setText(event.getLocation());
        }

        // The track label needs both the constructor flag and a non-empty track name.
        if (!mShowTrackNames) {
            holder.track.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(event.getTrack())) {
            holder.track.setVisibility(View.GONE);
        } else {
            holder.track.setVisibility(View.VISIBLE);
            holder.track.setText(event.getTrack());
        }

        String track = event.getTrack();
        String trackColor = event.getTrackColor();

        // The color bar needs both a track and a color, whether or not the track label is shown;
        // the color must be a string Color.parseColor accepts, such as "#RRGGBB", or it throws
        // IllegalArgumentException.
        if (TextUtils.isEmpty(track) || TextUtils.isEmpty(trackColor)) {
            holder.trackColor.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(trackColor)) {
                holder.trackColor.setVisibility(View.VISIBLE);
                holder.trackColor.setBackgroundColor(Color.parseColor(trackColor));
            }
        }

        bindIcon(event.getIconUri(), holder.logo);

        // A meeting counts as mine only when the user's attendee state is "confirmed"; an ordinary
        // event uses isMyEvent instead.
        if (event.getIsMeeting() == 1) {
            if (event.getAttendeeState().equals("confirmed")) {
                holder.mineIndicator.setVisibility(View.VISIBLE);
            } else {
                holder.mineIndicator.setVisibility(View.GONE);
            }
        } else {
            if (event.isMyEvent()) {
                holder.mineIndicator.setVisibility(View.VISIBLE);
            } else {
                holder.mineIndicator.setVisibility(View.GONE);
            }
        }

        // Anonymous users never see the expander, whatever the action flags say.
        if (mAnonymousUser) {
            holder.expander.setVisibility(View.GONE);
        } else if (event.getIsMeeting() != 1) {
            if (mHideEventActions) {
                holder.expander.setVisibility(View.GONE);
            } else {
                holder.expander.setVisibility(View.VISIBLE);
                holder.expander.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog receives the row view, which carries the Event tag, not the
                        // clicked expander.
                        BaseActivity activity = (BaseActivity) view.getContext();
                        activity.showEventActionsDialog(view);
                    }
                });
            }
        } else {
            if (mHideMeetingActions) {
                holder.expander.setVisibility(View.GONE);
            } else {
                holder.expander.setVisibility(View.VISIBLE);
                holder.expander.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseActivity activity = (BaseActivity) view.getContext();
                        activity.showMeetingActionsDialog(view);
                    }
                });
            }
        }
    }
}
