/*
 * Fetches one page of events changed since the lastUpdated value and creates or updates the local
 * Event records. It records the count received, and on periodic syncs it records the last event's
 * updatedOn as the last-updated time.
 */
package com.galvotor.jobs;

import com.galvotor.api.dto.EventDTO;
import com.galvotor.api.services.EventService;
import com.galvotor.config.Config;
import com.galvotor.models.Event;

import java.util.List;

/**
 * Async task for syncing information from the server to the local SQLite db.
 */
public class SyncEventsJob extends SyncJob {
    private int mPage;
    private String mLastUpdated;

    public SyncEventsJob(Config config, int page, String lastUpdated) {
        super(config);
        mPage = page;
        mLastUpdated = lastUpdated;
    }

    @Override
    public void sync() throws Exception {
        EventService service = getClient().getEventService();
        List<EventDTO> events = service.list(mPage, mLastUpdated);
        Event.createOrUpdate(getConfig(), events);
        mSyncResult.setDownloadCount(events.size());

        if (!events.isEmpty() && isPeriodicSync()) {
            String updatedOn = events.get(events.size() - 1).updatedOn;
            mSyncResult.setLastUpdatedRecordTime(updatedOn);
        }
    }
}
