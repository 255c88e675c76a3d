/*
 * Fetches the disabled action types and stores them through Action for the current conference. The
 * count is recorded before the write, and the last-updated time is the current device time, set
 * after the write.
 */
package com.galvotor.jobs;

import com.galvotor.api.dto.ActionTypeDisabledDTO;
import com.galvotor.api.services.ActionsService;
import com.galvotor.config.Config;
import com.galvotor.models.actions.Action;
import com.galvotor.util.DateUtils;

import java.util.List;

/**
 * Async task for syncing information from the server to the local SQLite db.
 */
public class SyncDisabledActionTypesJob extends SyncJob {

    public SyncDisabledActionTypesJob(Config config) {
        super(config);
    }

    @Override
    public void sync() throws Exception {
        ActionsService actionsService = getClient().getActionsService();
        List<ActionTypeDisabledDTO> types = actionsService.disabled();
        mSyncResult.setDownloadCount(types.size());
        Action.setDisabledTypes(getContext(), getConferenceId(), types);
        mSyncResult.setLastUpdatedRecordTime(DateUtils.getCurrentTime());
    }
}
