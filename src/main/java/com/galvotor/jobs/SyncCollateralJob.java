/*
 * Syncs the collateral attached to one item identified by an id and a numeric type. The
 * constructor turns the type id into the name used by the service and the local store. The sync
 * then fetches that item's collateral, deletes the stored collateral, and writes the new list.
 */
package com.galvotor.jobs;

import com.galvotor.api.dto.CollateralDTO;
import com.galvotor.api.services.GreenService;
import com.galvotor.config.Config;
import com.galvotor.models.Collateral;

import java.util.List;

/**
 * Async task for syncing information from the server to the local SQLite db.
 */
public class SyncCollateralJob extends SyncJob {
    private long mId;
    private int mTypeId;
    private String mType;

    public SyncCollateralJob(Config config, long id, int typeId) {
        super(config);
        mId = id;
        mTypeId = typeId;

        // Type ids 4, 3, 2 and 7 map to "event", "exhibitor", "user" and "poster".
        switch (typeId) {
            case 4:
                mType = "event";
                break;
            case 3:
                mType = "exhibitor";
                break;
            case 2:
                mType = "user";
                break;
            case 7:
                mType = "poster";
                break;
        }
    }

    @Override
    public void sync() throws Exception {
        GreenService service = getClient().getGreenService();
        List<CollateralDTO> collateral = service.list(mId, mType);
        // Existing rows are deleted before the new ones are written, so collateral missing from
        // the response is removed locally. The delete is keyed by the numeric type id, and the
        // write uses the type name.
        Collateral.delete(getConfig(), mId, mTypeId);
        Collateral.createOrUpdate(getConfig(), mId, mType, collateral);
    }
}
