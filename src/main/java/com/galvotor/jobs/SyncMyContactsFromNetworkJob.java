/*
 * Downloads the contact items from the user service, stores them through Item.updateMyList with
 * the fixed values 2 and 2000, and then stamps the sync result with the current time.
 */
package com.galvotor.jobs;

import com.galvotor.api.dto.ItemDTO;
import com.galvotor.api.services.UserService;
import com.galvotor.config.Config;
import com.galvotor.models.Item;
import com.galvotor.util.DateUtils;

import java.util.List;

public class SyncMyContactsFromNetworkJob extends SyncJob {
    public SyncMyContactsFromNetworkJob(Config config) {
        super(config);
    }

    @Override
    public void sync() throws Exception {
        UserService userService = getClient().getUserService();
        List<ItemDTO> dtos = userService.contacts();

        Item.updateMyList(getConfig(), 2, 2000, dtos);

        // The time comes from the local clock rather than from the downloaded items, and it is set
        // even when the contact list is empty.
        mSyncResult.setLastUpdatedRecordTime(DateUtils.getCurrentTime());
    }
}
