/*
 * Refreshes the signed-in user's own record from the server and stores it as the main user for the
 * current conference.
 */
package com.galvotor.jobs;

import com.galvotor.api.dto.UserDTO;
import com.galvotor.api.services.UserService;
import com.galvotor.config.Config;
import com.galvotor.models.User;

public class SyncMainUserJob extends SyncJob {

    public SyncMainUserJob(Config config) {
        super(config);
    }

    @Override
    public void sync() throws Exception {
        // Anonymous users have no member record, so the job finishes without downloading anything
        // or setting a last-updated time.
        if (!getConfig().isAnonymousUser()) {
            UserService service = getClient().getUserService();
            UserDTO entity = service.member(getConfig().getUserId());
            User.createOrUpdateMainUser(getContext(), entity, getConferenceId());
            mSyncResult.setLastUpdatedRecordTime(entity.updatedOn);

        }
    }
}
