/*
 * Downloads the full leaderboard, stores it through Leaderboard.createOrUpdate and records its
 * size, using the current device time as the last-updated mark because the request takes no page
 * or since-time.
 */
package com.galvotor.jobs;

import com.galvotor.api.dto.LeaderboardDTO;
import com.galvotor.api.services.LeaderboardService;
import com.galvotor.config.Config;
import com.galvotor.models.Leaderboard;
import com.galvotor.util.DateUtils;

import java.util.List;

public class SyncLeaderboardJob extends SyncJob {

    public SyncLeaderboardJob(Config config) {
        super(config);
    }

    @Override
    public void sync() throws Exception {

        LeaderboardService service = getClient().getLeaderboardService();
        List<LeaderboardDTO> list = service.list();
        Leaderboard.createOrUpdate(getConfig(), list);
        mSyncResult.setDownloadCount(list.size());
        mSyncResult.setLastUpdatedRecordTime(DateUtils.getCurrentTime());
    }
}
