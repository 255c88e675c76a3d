/*
 * Builds the content-provider operations that replace the stored address for one item, keyed by
 * z_id and z_type_id. getUri picks the target URI from the sync config, parse emits a delete of
 * the item's old rows followed by at most one insert, and getContentValues maps the DTO's fields
 * to columns. The delete comes first in the list, so applying the list in order clears old rows
 * before the new one is written.
 */
package com.galvotor.beanhandlers;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.net.Uri;

import com.galvotor.api.dto.AddressDTO;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.contentproviders.GalvotorProvider;

import java.util.ArrayList;
import java.util.List;

public class AddressHandler extends BaseHandler {

    public AddressHandler(Config syncConfig) {
        super(syncConfig);
    }

    /**
     * With no conference id in the config, the GalvotorProvider addresses URI is used as is;
     * otherwise the ConferenceProvider URI goes through buildUri, which delegates to the config.
     */
    public Uri getUri() {
        Uri uri = getSyncConfig().getConferenceId() == null ?
                GalvotorProvider.BASE_ADDRESSES_URI :
                buildUri(ConferenceProvider.BASE_ADDRESSES_URI);

        return uri;
    }

    /**
     * Returns one delete op, plus one insert when addresses holds at least one element; null and
     * empty lists both yield only the delete, so the item ends up with no address.
     */
    public ArrayList<ContentProviderOperation> parse(long zId, int zTypeId, List<AddressDTO> addresses) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        Uri uri = getUri();

        // Delete any existing addresses for this item, whether it's the master (conference_id = NULL) or
        // a child conference.

        ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(uri);
        builder.withSelection("z_id = ? AND z_type_id = ?", new String[] {
            String.valueOf(zId),
            String.valueOf(zTypeId)
        });
        ops.add(builder.build());

        // We'll just store the first address.

        if (addresses != null && !addresses.isEmpty()) {
            // Later entries are ignored: for a list of three addresses, only index 0 is stored.
            AddressDTO addressDTO = addresses.get(0);
            builder = ContentProviderOperation.newInsert(uri);
            builder.withValues(getContentValues(zId, zTypeId, addressDTO));
            ops.add(builder.build());
        }

        return ops;
    }

    /**
     * addressDTO must be non-null; its null fields are stored as null column values.
     */
    public ContentValues getContentValues(long zistaId, int zistaTypeId, AddressDTO addressDTO) {
        ContentValues values = new ContentValues();
        values.put("z_id", zistaId);
        values.put("z_type_id", zistaTypeId);
        values.put("street", addressDTO.street);
        values.put("street2", addressDTO.street2);
        values.put("city", addressDTO.city);
        values.put("state", addressDTO.state);
        values.put("postal_code", addressDTO.postalCode);
        values.put("country_code", addressDTO.countryCode);
        values.put("country_name", addressDTO.countryName);

        return values;
    }
}
