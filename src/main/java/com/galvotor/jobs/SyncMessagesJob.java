/*
 * Fetches one page of messages changed since a given time, stores them with Message.createOrUpdate
 * and records the page size and the resume mark.
 */
package com.galvotor.jobs;

import com.galvotor.api.dto.MessageDTO;
import com.galvotor.api.services.MessageService;
import com.galvotor.config.Config;
import com.galvotor.models.Message;

import java.util.List;

public class SyncMessagesJob extends SyncJob {

    private int mPage;
    private String mLastUpdated;

    public SyncMessagesJob(Config config, int page, String lastUpdated) {
        super(config);
        mPage = page;
        mLastUpdated = lastUpdated;
    }

    @Override
    public void sync() throws Exception {

        MessageService service = getClient().getMessageService();

        // The scope argument is "1" in the exhibitor app and is passed as null otherwise.
        String isScope = null;

        if (isExhibitorApp()) {
            isScope = "1";
        }

        List<MessageDTO> list = service.list(mPage, mLastUpdated, isScope);
        Message.createOrUpdate(getConfig(), list);
        mSyncResult.setDownloadCount(list.size());

        // Unlike the jobs that check isPeriodicSync, any non-empty page sets the resume mark from
        // its last message's updatedOn; an empty page leaves it unchanged.
        if (!list.isEmpty()) {
            String lastUpdate = list.get(list.size() - 1).updatedOn;
            mSyncResult.setLastUpdatedRecordTime(lastUpdate);
        }
    }
}
