/*
 * Fetches page 1 of account tags and records their count, with the current device time as the
 * last-updated time. The tags are written through ConferenceTag for the current conference only
 * when the list is non-empty, so an empty response leaves the stored tags unchanged.
 */
package com.galvotor.jobs;

import com.galvotor.api.dto.AccountTagDTO;
import com.galvotor.config.Config;
import com.galvotor.models.ConferenceTag;
import com.galvotor.util.DateUtils;

import java.util.List;

/**
 * Async task for syncing information from the server to the local SQLite db.
 */
public class SyncAccountTagsJob extends SyncJob {

    public SyncAccountTagsJob(Config config) {
        super(config);
    }

    @Override
    public void sync() throws Exception {
        List<AccountTagDTO> tags = getClient().getAccountTagService().list(1);
        mSyncResult.setDownloadCount(tags.size());
        mSyncResult.setLastUpdatedRecordTime(DateUtils.getCurrentTime());

        if (!tags.isEmpty()) {
            ConferenceTag.update(getContext(), getConferenceId(), tags);
        }
    }
}
