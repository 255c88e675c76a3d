/*
 * Installs zipped map tiles through SyncMapTilesHelper, either always or only when nothing is
 * unpacked yet, and then stamps the current time.
 */
package com.galvotor.jobs;

import com.galvotor.config.Config;
import com.galvotor.util.DateUtils;

public class SyncMapTilesJob extends SyncJob {

    private boolean mOverrideTiles;

    /**
     * The one-argument form always downloads again, replacing what is unpacked.
     */
    public SyncMapTilesJob(Config config) {
        super(config);
        mOverrideTiles = true;
    }

    public SyncMapTilesJob(Config config, boolean override) {
        super(config);
        mOverrideTiles = override;
    }

    @Override
    public void sync() throws Exception {

        SyncMapTilesHelper helper = new SyncMapTilesHelper(getConfig());

        // With override off, an existing non-empty tiles folder skips the download; the
        // last-updated time below is set whether or not the download ran or succeeded.
        boolean doSync = mOverrideTiles || !helper.targetFolderExists();

        if (doSync) {
            helper.syncTiles();
        }

        mSyncResult.setLastUpdatedRecordTime(DateUtils.getCurrentTime());
    }
}
