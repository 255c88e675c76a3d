/*
 * Accepts a meeting invitation locally and queues it. save() stores the action, sets the event
 * row's attendee_state to "confirmed", adds a confirmed role link to the user's list and resyncs
 * the device calendar if allowed. syncToNetwork() then sends the acceptance to the meeting
 * service.
 */
package com.galvotor.models.actions;

import android.content.ContentValues;
import android.net.Uri;

import com.galvotor.api.services.MeetingService;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.models.Item;
import com.galvotor.models.ItemRoleItem;
import com.galvotor.util.CalendarHelper;

public class MeetingAcceptAction extends Action {

  private ItemRoleItem mIri;

  public MeetingAcceptAction(Config config, Long meetingId) {
    super(config, "MEETING_ACCEPT",
          config.getUserId(), meetingId, null, "SYNC_PUT");

    mIri = ItemRoleItem.meetingRoleUser(meetingId, 6000,
                           "confirmed",
                           config.getUserId());
  }

  public MeetingAcceptAction() {
  }

  @Override
  public void save() {
    super.save();
    Uri uri = getConfig().buildUri(ConferenceProvider.BASE_EVENTS_URI);
    // The selection matches only the event whose _id equals the target id; if none matches, the
    // update changes no rows and the list and calendar steps still run.
    String selection = "events._id = ?";
    String[] selectionArgs = new String[] { String.valueOf(getTargetId()) };
    ContentValues values = new ContentValues();
    values.put("attendee_state", "confirmed");
    getContentResolver().update(uri, values, selection, selectionArgs);

    Item.addToMyList(getConfig(), mIri);

    CalendarHelper helper = new CalendarHelper(getConfig());
    if (helper.isSyncable()) {
      helper.syncEvent(getTargetId());
    }
  }

  public static void createInBackground(Config config, Long meetingId) {
    MeetingAcceptAction action = new MeetingAcceptAction(config, meetingId);
    action.saveInBackground();
  }

  @Override
  public void syncToNetwork() throws Exception {
    MeetingService service = getClient().getMeetingService();
    // The absolute value is sent, so a target id of -42 reaches the service as 42.
    service.accept(Math.abs(getTargetId()));
    super.syncToNetwork();
  }
}
