/*
 * Replaces the stored RPX provider rows with a fresh set. parse emits one delete of the whole
 * table at GalvotorProvider.BASE_RPX_PROVIDERS_URI, followed by one insert per DTO whose values
 * come from getContentValues. The sharing flag is not read from the DTO; it is derived from the
 * provider id.
 */
package com.galvotor.beanhandlers;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.net.Uri;

import com.galvotor.api.dto.RpxProviderDTO;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.GalvotorProvider;

import java.util.ArrayList;
import java.util.List;

public class RpxProviderHandler extends BaseHandler {

    public RpxProviderHandler(Config syncConfig) {
        super(syncConfig);
    }

    /**
     * The delete is first, so when the list is applied in order the old rows go before the new
     * ones are inserted. An empty list leaves the table empty, and a null list fails in the loop.
     */
    public ArrayList<ContentProviderOperation> parse(List<RpxProviderDTO> rpxProviders) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

        Uri uri = GalvotorProvider.BASE_RPX_PROVIDERS_URI;

        // Delete all.
        ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(uri);
        operations.add(builder.build());

        for (RpxProviderDTO rpxProvider : rpxProviders) {
            builder = ContentProviderOperation.newInsert(uri);
            ContentValues cv = getContentValues(rpxProvider);
            builder.withValues(cv);
            operations.add(builder.build());
        }

        return operations;
    }

    public ContentValues getContentValues(RpxProviderDTO rpxProvider) {
        ContentValues values = new ContentValues();
        // The DTO id becomes the row id, which is also the value the sharing check below tests.
        values.put("_id", rpxProvider.id);
        values.put("descriptive_name", rpxProvider.descriptiveName);
        values.put("name", rpxProvider.name);
        values.put("position", rpxProvider.position);
        values.put("enabled_for_signup", rpxProvider.enabledForSignup);
        // Only providers 2, 4 and 7 are enabled for sharing.
        if (rpxProvider.id == 2L ||
                rpxProvider.id == 4L ||
                rpxProvider.id == 7L) {
            values.put("enabled_for_sharing", true);
        } else {
            // Every other id gets false whatever its enabled_for_signup value, so id 3 stores
            // false while id 4 stores true.
            values.put("enabled_for_sharing", false);
        }

        return values;
    }

}
