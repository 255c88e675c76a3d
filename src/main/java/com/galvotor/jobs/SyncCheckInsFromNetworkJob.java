/*
 * Downloads one page of check-ins through the chatter call, creates or updates the local CheckIn
 * records, and records the number received.
 */
package com.galvotor.jobs;

import com.galvotor.api.dto.CheckInDTO;
import com.galvotor.api.services.CheckInService;
import com.galvotor.config.Config;
import com.galvotor.models.CheckIn;

import java.util.List;

/**
 * Async task for syncing information from the server to the local SQLite db.
 */
public class SyncCheckInsFromNetworkJob extends SyncJob {
    private int mPage;

    public SyncCheckInsFromNetworkJob(Config config, int page) {
        super(config);
        mPage = page;
    }

    @Override
    public void sync() throws Exception {
        CheckInService service = getClient().getCheckInService();
        List<CheckInDTO> checkIns = service.chatter(mPage);
        CheckIn.createOrUpdate(getConfig(), checkIns);
        mSyncResult.setDownloadCount(checkIns.size());

        // Only periodic syncs move the last-updated time forward, and they take it from the final
        // record's updatedOn; for a page of 20, item 19 supplies it.
        if (!checkIns.isEmpty() && isPeriodicSync()) {
            mSyncResult.setLastUpdatedRecordTime(checkIns.get(checkIns.size() - 1).updatedOn);
        }
    }
}
