/*
 * Fetches one page of users, filtered by a given last-updated value, and creates or updates them
 * locally. It records the page size and, on a periodic sync, keeps the last user's updatedOn as
 * the last updated record time.
 */
package com.galvotor.jobs;

import com.galvotor.api.dto.UserDTO;
import com.galvotor.api.services.UserService;
import com.galvotor.config.Config;
import com.galvotor.models.User;

import java.util.List;

public class SyncUsersJob extends SyncJob {
    /**
     * The page number and timestamp are fixed at construction and passed unchanged to the user
     * service.
     */
    private int mPage;
    private String mLastUpdated;

    public SyncUsersJob(Config config, int page, String lastUpdated) {
        super(config);
        mPage = page;
        mLastUpdated = lastUpdated;
    }

    @Override
    public void sync() throws Exception {
        UserService userService = getClient().getUserService();
        List<UserDTO> dtos = userService.list(mPage, mLastUpdated);

        User.createOrUpdate(getConfig(), dtos);

        mSyncResult.setDownloadCount(dtos.size());

        // The last element of the page becomes the new time. An empty page has no element to read,
        // so the time stays unset, and a non-periodic sync never sets it.
        if (!dtos.isEmpty() && isPeriodicSync()) {
            mSyncResult.setLastUpdatedRecordTime(dtos.get(dtos.size() - 1).updatedOn);
        }
    }
}
