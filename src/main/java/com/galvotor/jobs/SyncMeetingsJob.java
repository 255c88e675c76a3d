/*
 * Fetches one page of meetings changed since a given time, stores them with Meeting.createOrUpdate
 * and records how many the page held.
 */
package com.galvotor.jobs;

import com.galvotor.api.dto.MeetingDTO;
import com.galvotor.api.services.MeetingService;
import com.galvotor.config.Config;
import com.galvotor.models.Meeting;

import java.util.List;

public class SyncMeetingsJob extends SyncJob {

    private int mPage;
    private String mLastUpdated;

    public SyncMeetingsJob(Config config, int page, String lastUpdated) {
        super(config);
        mPage = page;
        mLastUpdated = lastUpdated;
    }

    @Override
    public void sync() throws Exception {

        MeetingService service = getClient().getMeetingService();
        List<MeetingDTO> list = service.list(mPage, mLastUpdated);
        Meeting.createOrUpdate(getConfig(), list);
        mSyncResult.setDownloadCount(list.size());

        // The last meeting's updatedOn becomes the resume mark only for a periodic job with a
        // non-empty page; a one-off request with extra parameters leaves the stored mark alone.
        if (!list.isEmpty() && isPeriodicSync()) {
            String lastUpdatedOn = list.get(list.size() - 1).updatedOn;
            mSyncResult.setLastUpdatedRecordTime(lastUpdatedOn);
        }
    }
}
