/*
 * Downloads the schedule items from the event service, stores them through Item.updateMyList with
 * the fixed values 4 and 4000, and then stamps the sync result with the current time.
 */
package com.galvotor.jobs;

import com.galvotor.api.dto.ItemDTO;
import com.galvotor.api.services.EventService;
import com.galvotor.config.Config;
import com.galvotor.models.Item;
import com.galvotor.util.DateUtils;

import java.util.List;

public class SyncMyScheduleFromNetworkJob extends SyncJob {
    public SyncMyScheduleFromNetworkJob(Config config) {
        super(config);
    }

    @Override
    public void sync() throws Exception {
        EventService eventService = getClient().getEventService();
        List<ItemDTO> dtos = eventService.schedule();

        Item.updateMyList(getConfig(), 4, 4000, dtos);

        // The time comes from the local clock rather than from the downloaded items, and it is set
        // even when the schedule is empty.
        mSyncResult.setLastUpdatedRecordTime(DateUtils.getCurrentTime());
    }
}
