/*
 * Stores ranking rows and triggers their refresh. createOrUpdate applies the operations
 * LeaderboardHandler builds in one batch, then notifies both the leaderboard and the users URIs.
 * sync starts SyncLeaderboardJob when the server's update time is later than the last record it
 * synced.
 */
package com.galvotor.models;

import android.content.ContentProviderOperation;

import com.galvotor.api.dto.LeaderboardDTO;
import com.galvotor.beanhandlers.LeaderboardHandler;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.jobs.SyncLeaderboardJob;
import com.galvotor.models.gen.BaseLeaderboard;
import com.galvotor.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class Leaderboard extends BaseLeaderboard {

    /**
     * A single ORDER BY clause, lowest rank first.
     */
    public static final List<String> SORT_OPTIONS = new ArrayList<String>();
    static {
        SORT_OPTIONS.add("leaderboard.rank ASC");
    }

    public static void createOrUpdate(Config config, List<LeaderboardDTO> leaderboard) throws Exception {
        final LeaderboardHandler leaderboardHandler = new LeaderboardHandler(config);

        final ArrayList<ContentProviderOperation> ops = leaderboardHandler.parse(leaderboard);

        if (!ops.isEmpty()) {
            config.getContext().getContentResolver().applyBatch("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", ops);
        }

        config.getContext().getContentResolver().notifyChange(ConferenceProvider.BASE_LEADERBOARD_URI, null, false);
        // Both notifications are sent even when the batch was empty.
        config.getContext().getContentResolver().notifyChange(ConferenceProvider.BASE_USERS_URI, null, false);
    }

    /**
     * Any compare result other than 1, such as equal times, starts no job and leaves local data
     * unchanged.
     */
    public static void sync(Config config, String updatedOn) throws Exception {
        String lastSyncTime = ZSyncResult.getLastUpdatedRecordTime(config, SyncLeaderboardJob.class);
        int compareResult = DateUtils.compare(updatedOn, lastSyncTime);

        // 1: updatedOn is later than the last synced record
        if (compareResult == 1) {
            (new SyncLeaderboardJob(config)).execute();
        }
    }
}
