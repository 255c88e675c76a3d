/*
 * Removes an event from the user's schedule locally, drops it from the device calendar when
 * syncable, and on sync asks the event service to remove it.
 */
package com.galvotor.models.actions;

import com.galvotor.api.services.EventService;
import com.galvotor.config.Config;
import com.galvotor.models.Item;
import com.galvotor.models.ItemRoleItem;
import com.galvotor.util.CalendarHelper;

public class EventRemoveFromScheduleAction extends Action {

  public EventRemoveFromScheduleAction(Config config, Long eventId) {
    super(config, "EVENT_REMOVE_FROM_SCHEDULE",
          config.getUserId(), eventId, null, "SYNC_DELETE");
  }

  public EventRemoveFromScheduleAction() {
  }

  @Override
  public void save() {
    super.save();

    // The role link is rebuilt from the stored target and sender ids instead of a field, with the
    // same 4000 value that EventAddToScheduleAction uses.
    ItemRoleItem iri = ItemRoleItem.eventRoleUser(getTargetId(), 4000,
                                     getFromId());
    Item.removeFromMyList(getConfig(), iri);

    CalendarHelper helper = new CalendarHelper(getConfig());
    if (helper.isSyncable()) {
      helper.removeEvent(getTargetId());
    }
  }

  public static void createInBackground(Config config, Long eventId) {
    Action action = new EventRemoveFromScheduleAction(config, eventId);
    action.saveInBackground();
  }

  @Override
  public void syncToNetwork() throws Exception {
    EventService service = getClient().getEventService();
    // No source is sent for removal, unlike the add action.
    service.removeFromSchedule(getTargetId());

    super.syncToNetwork();
  }
}
