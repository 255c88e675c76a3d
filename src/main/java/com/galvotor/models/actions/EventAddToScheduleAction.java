/*
 * Adds an event to the user's schedule locally and mirrors it to the device calendar when allowed.
 * On sync, it posts the addition with an optional source label.
 */
package com.galvotor.models.actions;

import com.galvotor.api.services.EventService;
import com.galvotor.config.Config;
import com.galvotor.models.Item;
import com.galvotor.models.ItemRoleItem;
import com.galvotor.util.CalendarHelper;

public class EventAddToScheduleAction extends Action {

  /**
   * Built in the constructor from the event id, the fixed value 4000 and the current user, for use
   * by save().
   */
  private ItemRoleItem mIri;

  public EventAddToScheduleAction(Config config, Long eventId) {
    super(config, "EVENT_ADD_TO_SCHEDULE",
          config.getUserId(), eventId, null, "SYNC_POST");
    mIri = ItemRoleItem.eventRoleUser(eventId, 4000,
                         config.getUserId());
  }

  public EventAddToScheduleAction() {
  }

  @Override
  public void save() {
    super.save();
    // The list entry and the calendar copy are written only after the action itself is stored.
    Item.addToMyList(getConfig(), mIri);

    CalendarHelper helper = new CalendarHelper(getConfig());
    if (helper.isSyncable()) {
      helper.syncEvent(getTargetId());
    }
  }

  public static void createInBackground(Config config, Long eventId) {
    // Delegates with a null source, which getSource() then passes to addToSchedule().
    createInBackground(config, eventId, null);
  }

  public static void createInBackground(Config config, Long eventId, String source) {
    EventAddToScheduleAction action = new EventAddToScheduleAction(config, eventId);
    action.setSource(source);
    action.saveInBackground();
  }

  @Override
  public void syncToNetwork() throws Exception {
    EventService service = getClient().getEventService();
    service.addToSchedule(getTargetId(), getSource());

    super.syncToNetwork();
  }
}
