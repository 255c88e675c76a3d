/*
 * Fetches the whole feed as a single object and hands it to FeedEntry.createOrUpdate. The count is
 * fixed at 1 whatever the feed holds, and the last-updated time is the current device time.
 */
package com.galvotor.jobs;

import com.galvotor.api.dto.FeedDTO;
import com.galvotor.api.services.FeedService;
import com.galvotor.config.Config;
import com.galvotor.models.FeedEntry;
import com.galvotor.util.DateUtils;

/**
 * Async task for syncing information from the server to the local SQLite db.
 */
public class SyncFeedEntriesJob extends SyncJob {

    public SyncFeedEntriesJob(Config config) {
        super(config);
    }

    @Override
    public void sync() throws Exception {
        FeedService service = getClient().getFeedService();
        FeedDTO feed = service.list();
        FeedEntry.createOrUpdate(getConfig(), feed);
        mSyncResult.setDownloadCount(1);
        mSyncResult.setLastUpdatedRecordTime(DateUtils.getCurrentTime());
    }
}
