/*
 * Downloads the current user's poster items, stores them through Item.updateMyList with the fixed
 * values 7 and 8001, and then stamps the sync result with the current time.
 */
package com.galvotor.jobs;

import com.galvotor.api.dto.ItemDTO;
import com.galvotor.api.services.PosterService;
import com.galvotor.config.Config;
import com.galvotor.models.Item;
import com.galvotor.util.DateUtils;

import java.util.List;

public class SyncMyPostersFromNetworkJob extends SyncJob {
    public SyncMyPostersFromNetworkJob(Config config) {
        super(config);
    }

    @Override
    public void sync() throws Exception {
        PosterService posterService = getClient().getPosterService();
        List<ItemDTO> dtos = posterService.mine();

        Item.updateMyList(getConfig(), 7, 8001, dtos);

        // The time comes from the local clock rather than from the downloaded items, and it is set
        // even when the list is empty.
        mSyncResult.setLastUpdatedRecordTime(DateUtils.getCurrentTime());
    }
}
