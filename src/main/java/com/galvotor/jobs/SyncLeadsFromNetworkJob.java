/*
 * Fetches all of the exhibitor's leads in one request and stores them via Lead.createOrUpdate. It
 * records how many arrived, with the current device time as the last-updated mark, because the
 * request takes no page or since-time.
 */
package com.galvotor.jobs;

import com.galvotor.api.dto.LeadDTO;
import com.galvotor.api.services.ExhibitorService;
import com.galvotor.config.Config;
import com.galvotor.models.Lead;
import com.galvotor.util.DateUtils;

import java.util.List;

public class SyncLeadsFromNetworkJob extends SyncJob {

    public SyncLeadsFromNetworkJob(Config config) {
        super(config);
    }

    @Override
    public void sync() throws Exception {

        ExhibitorService service = getClient().getExhibitorService();
        List<LeadDTO> list = service.leads();
        Lead.createOrUpdate(getConfig(), list);
        mSyncResult.setDownloadCount(list.size());
        mSyncResult.setLastUpdatedRecordTime(DateUtils.getCurrentTime());

    }
}
