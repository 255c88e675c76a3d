/*
 * Uploads locally stored actions to the network. Upload-only syncs, and manual or automatic syncs
 * whose type is SYNC_TYPE_ACTIONS, all call syncActionsToNetwork. That method loads every action
 * through Action.findAll and calls syncToNetwork on each, and it skips the whole pass for an
 * anonymous user.
 */
package com.galvotor.syncadapters;

import android.accounts.Account;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.galvotor.models.actions.Action;
import com.galvotor.util.Log;

public class GalvotorSyncAdapter extends BaseSyncAdapter {
    private static final String TAG = "GalvotorSyncAdapter";

    public static final String SYNC_TYPE = "GalvotorSyncAdapter";

    /**
     * The only sync type this adapter handles. Any other id, or -1 for none, does nothing in
     * performManualSync.
     */
    public static final int SYNC_TYPE_ACTIONS = 1;

    public GalvotorSyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    @Override
    public void performUploadOnlySync(Account account, Bundle extras, String authority,
                                      ContentProviderClient provider, SyncResult syncResult) throws Exception {
        // Upload-only requests ignore the sync type and always upload actions.
        syncActionsToNetwork();
    }

    @Override
    public void performManualSync(Account account, Bundle extras, String authority,
                                  ContentProviderClient provider, SyncResult syncResult) throws Exception {        
        int syncTypeId = getSyncType(extras);

        if (syncTypeId != -1) {
            switch (syncTypeId) {
                case SYNC_TYPE_ACTIONS:
                    syncActionsToNetwork();
                    break;
            }
        }
    }

    @Override
    public void performAutomaticSync(Account account, Bundle extras, String authority,
                                     ContentProviderClient provider, SyncResult syncResult) throws Exception {
        // The periodic sync carries its sync type, as a manual one does.
        performManualSync(account, extras, authority, provider, syncResult);
    }

    public void syncActionsToNetwork() {
        if (!getConfig().isAnonymousUser()) {
            for (Action action : Action.findAll(getContext())) {
                // Each upload has its own try block, so an exception from one action is logged and
                // the loop continues with the next.
                try {
                    Log.v(TAG, "action = " + action.getActionType());
                    action.syncToNetwork();
                } catch (Exception e) {
                    Log.e(TAG, e.toString(), e);
                }
            }
        }
    }

    /**
     * Builds "GalvotorSyncAdapter_<conferenceId>_<syncTypeId>". For conference 42 and type 1 that
     * gives "GalvotorSyncAdapter_42_1".
     */
    public static String getSyncKey(long conferenceId, int syncTypeId) {
        return SYNC_TYPE + "_" + conferenceId + "_" + syncTypeId;
    }
}
