package com.galvotor.models.notifications;

import com.galvotor.models.Collateral;

/**
 * Handles a collateral deletion by removing the local collateral whose ids the notification names.
 */
public class GreenDeletedConference extends Notification {
    @Override
    public void process() throws Exception {
        // Only the named collateral is removed; nothing is synced here.
        Collateral.delete(getConfig(), getTargetIds());
    }
}
