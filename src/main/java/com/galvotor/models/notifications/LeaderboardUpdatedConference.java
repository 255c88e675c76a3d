package com.galvotor.models.notifications;

import com.galvotor.models.Leaderboard;

/**
 * A leaderboard change pulls the leaderboard.
 */
public class LeaderboardUpdatedConference extends Notification {
    @Override
    public void process() throws Exception {
        // Sync failures are thrown on to whoever processes the notification.
        Leaderboard.sync(getConfig(), getActionTime());
    }
}
