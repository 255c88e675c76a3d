/*
 * Replaces the stored menu with the full list from the server via ZMenuItem.recreate, and records
 * its size, using the current device time as the last-updated mark because the request takes no
 * page or since-time.
 */
package com.galvotor.jobs;

import com.galvotor.api.dto.MenuItemDTO;
import com.galvotor.api.services.MenuService;
import com.galvotor.config.Config;
import com.galvotor.models.ZMenuItem;
import com.galvotor.util.DateUtils;

import java.util.List;

public class SyncMenuItemsJob extends SyncJob {

    public SyncMenuItemsJob(Config config) {
        super(config);
    }

    @Override
    public void sync() throws Exception {

        MenuService service = getClient().getMenuService();
        List<MenuItemDTO> list = service.list();
        ZMenuItem.recreate(getConfig(), list);
        mSyncResult.setDownloadCount(list.size());
        mSyncResult.setLastUpdatedRecordTime(DateUtils.getCurrentTime());

    }
}
