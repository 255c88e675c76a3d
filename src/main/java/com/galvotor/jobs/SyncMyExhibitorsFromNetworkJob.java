/*
 * Downloads the exhibitor items being followed, stores them through Item.updateMyList with the
 * fixed values 3 and 3000, and then stamps the sync result with the current time.
 */
package com.galvotor.jobs;

import com.galvotor.api.dto.ItemDTO;
import com.galvotor.api.services.ExhibitorService;
import com.galvotor.config.Config;
import com.galvotor.models.Item;
import com.galvotor.util.DateUtils;

import java.util.List;

public class SyncMyExhibitorsFromNetworkJob extends SyncJob {
    public SyncMyExhibitorsFromNetworkJob(Config config) {
        super(config);
    }

    @Override
    public void sync() throws Exception {
        ExhibitorService exhibitorService = getClient().getExhibitorService();

        List<ItemDTO> dtos = exhibitorService.following();
        Item.updateMyList(getConfig(), 3, 3000, dtos);

        // The time comes from the local clock rather than from the downloaded items, and it is set
        // even when no exhibitors come back.
        mSyncResult.setLastUpdatedRecordTime(DateUtils.getCurrentTime());
    }
}
