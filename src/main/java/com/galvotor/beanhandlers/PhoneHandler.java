/*
 * Replaces the phone row of one owner, identified by the z_id and z_type_id pair. parse deletes
 * the owner's existing rows, then inserts at most one row, built by getContentValues from the
 * first PhoneDTO in the list. getUri picks the target table: the global phones URI when the sync
 * config has no conference id, otherwise the conference-scoped URI from buildUri.
 */
package com.galvotor.beanhandlers;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.net.Uri;

import com.galvotor.api.dto.PhoneDTO;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.contentproviders.GalvotorProvider;

import java.util.ArrayList;
import java.util.List;

public class PhoneHandler extends BaseHandler {

    public PhoneHandler(Config syncConfig) {
        super(syncConfig);
    }

    public Uri getUri() {
        // A null conference id selects GalvotorProvider's URI; any other value selects the
        // ConferenceProvider URI.
        return getSyncConfig().getConferenceId() == null ? GalvotorProvider.BASE_PHONES_URI :
                buildUri(ConferenceProvider.BASE_PHONES_URI);
    }

    public ArrayList<ContentProviderOperation> parse(long zId, int zTypeId, List<PhoneDTO> phones) {
        ArrayList<ContentProviderOperation> operations =
                new ArrayList<ContentProviderOperation>();

        Uri uri = getUri();

        // only one phone is kept, so delete all existing ones first

        ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(uri);
        builder.withSelection("z_id = ? AND z_type_id = ?",
                new String[] {String.valueOf(zId), String.valueOf(zTypeId)});
        operations.add(builder.build());

        // A null or empty list leaves only the delete, so the owner ends up with no phone row.
        if ((phones != null) && !phones.isEmpty()) {
            // Entries after index 0 are ignored, e.g. with two phones given, only the first is
            // stored.
            PhoneDTO phone = phones.get(0);

            builder = ContentProviderOperation.newInsert(uri);
            builder.withValues(getContentValues(zId, zTypeId, phone));

            operations.add(builder.build());
        }

        return operations;
    }

    public ContentValues getContentValues(long zId, int zTypeId, PhoneDTO phone) {
        ContentValues values = new ContentValues();

        values.put("z_id", zId);
        values.put("z_type_id", zTypeId);
        values.put("work_number", phone.workNumber);
        values.put("cell_number", phone.cellNumber);
        values.put("fax_number", phone.faxNumber);

        return values;
    }

}
