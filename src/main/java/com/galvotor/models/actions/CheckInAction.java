/*
 * Creates a check-in row locally and queues it for upload. save() inserts the row first and takes
 * the id from the returned URI as the action's target, so an action is recorded only after a row
 * was inserted. syncToNetwork() rebuilds a form from that stored row, posts it, then swaps the
 * local row for the server's version.
 */
package com.galvotor.models.actions;

import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;

import com.galvotor.api.dto.CheckInDTO;
import com.galvotor.api.forms.CheckInForm;
import com.galvotor.api.services.CheckInService;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.models.CheckIn;
import com.galvotor.util.DateUtils;

public class CheckInAction extends Action {

  /**
   * The location fields are only used when save() copies them into the check-in row; sync reads
   * them back from the row, not from these fields.
   */
  private long mLocationId;
  private int mLocationTypeId;

  public CheckInAction(Config config, long locationId, int locationTypeId) {
    super(config, "CHECK_IN", config.getUserId(), null, null, "SYNC_POST");
    mLocationId = locationId;
    mLocationTypeId = locationTypeId;
  }

  public CheckInAction() {
  }

  @Override public void save() {
    Uri uri = getContentResolver().insert(buildUri(ConferenceProvider.BASE_CHECK_INS_URI), getCheckInContentValues());
    String checkInId = uri.getLastPathSegment();

    // If the segment is empty, nothing is saved or notified; a non-numeric segment would make
    // Long.parseLong throw.
    if (!TextUtils.isEmpty(checkInId)) {
      setTargetId(Long.parseLong(checkInId));
      super.save();

      getContentResolver().notifyChange(ConferenceProvider.BASE_CHECK_INS_URI, null, false);
    }
  }

  public ContentValues getCheckInContentValues() {
    ContentValues values = new ContentValues();
    // The local id is the current time in milliseconds.
    values.put("_id", System.currentTimeMillis());
    values.put("user_id", getFromId());
    values.put("display_value", "Check In");
    values.put("mode_id", CheckIn.MODES.CHECK_IN.ordinal());
    values.put("updated_on", DateUtils.getCurrentTime());
    values.put("location_id", mLocationId);
    values.put("location_type_id", mLocationTypeId);
    values.put("post_to_facebook", 0);
    values.put("post_to_twitter", 0);
    values.put("post_to_linkedin", 0);
    return values;
  }

  public static void createInBackground(Config config, long locationId, int locationTypeId) {
    CheckInAction action = new CheckInAction(config, locationId, locationTypeId);
    action.saveInBackground();
  }

  @Override
  public void syncToNetwork() throws Exception {
    CheckIn checkIn = CheckIn.findById(getConfig(), getTargetId());
    // If no row has the target id, the upload is skipped but super.syncToNetwork() still runs.
    if (checkIn != null) {
      CheckInForm form = new CheckInForm();
      form.setCheckInMode();
      form.setLocationId(checkIn.getLocationId());
      form.setLocationType(checkIn.getLocationType());

      CheckInService service = getClient().getCheckInService();
      CheckInDTO checkInDTO = service.create(form.getBody());

      // The local row is deleted before the server copy is stored, because the server's id can
      // differ from the time-based local id.
      CheckIn.delete(getConfig(), checkIn.getId());
      CheckIn.createOrUpdate(getConfig(), checkInDTO);
    }

    super.syncToNetwork();
  }
}
