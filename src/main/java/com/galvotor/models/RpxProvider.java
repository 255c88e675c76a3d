/*
 * Model for an RPX provider row: it builds instances from a cursor or from given values, and
 * replaces stored providers from server DTOs. The handler turns the DTO list into content provider
 * operations, which run as one batch before listeners on the provider URI are told of the change.
 */
package com.galvotor.models;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.database.Cursor;

import com.galvotor.api.dto.RpxProviderDTO;
import com.galvotor.beanhandlers.RpxProviderHandler;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.GalvotorProvider;
import com.galvotor.models.gen.BaseRpxProvider;

import java.util.ArrayList;
import java.util.List;

public class RpxProvider extends BaseRpxProvider {
    public RpxProvider() {
        super();
    }

    public RpxProvider(long id, String name, String descriptiveName) {
        setId(id);
        setName(name);
        setDescriptiveName(descriptiveName);
    }

    /**
     * Reads only the row the cursor is already on, without moving it, so the caller must position
     * the cursor first.
     */
    public static RpxProvider createFromCursor(Cursor cursor) {
        RpxProvider rpxProvider = new RpxProvider();

        rpxProvider.initFromCursor(cursor);

        return rpxProvider;
    }

    public static void recreate(Config config, List<RpxProviderDTO> rpxProviders) throws Exception {
        RpxProviderHandler rpxProviderHandler = new RpxProviderHandler(config);
        ArrayList<ContentProviderOperation> operations = rpxProviderHandler.parse(rpxProviders);
        ContentResolver resolver = config.getContext().getContentResolver();

        // An empty operation list skips the batch call entirely.
        if (!operations.isEmpty()) {
            resolver.applyBatch("com.galvotor.slaagc2015.contentproviders.GalvotorProvider", operations);
        }

        // Observers are notified even when no batch ran, so lists refresh after every call.
        resolver.notifyChange(GalvotorProvider.BASE_RPX_PROVIDERS_URI, null, false);
    }
}
