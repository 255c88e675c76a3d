/*
 * Replaces the collateral rows attached to one owner item. parse resolves the owner type name to
 * an id through GalvotorDatabase.TYPES, deletes the existing rows for that owner id and type id,
 * and then appends one insert per DTO. getContentValues takes the owner from each DTO's own item,
 * not from parse's arguments.
 */
package com.galvotor.beanhandlers;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.net.Uri;

import com.galvotor.api.dto.CollateralDTO;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.db.GalvotorDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CollateralHandler extends BaseHandler {

    public CollateralHandler(Config config) {
        super(config);
    }

    public ArrayList<ContentProviderOperation> parse(long ownerId, String ownerType, List<CollateralDTO> collateralDTOs) {
        // ownerType must be a key present in TYPES, because the result is unboxed to int. It is
        // used exactly as given, without the lowercasing that getContentValues applies.
        int ownerTypeId = GalvotorDatabase.TYPES.get(ownerType);
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        Uri uri = buildUri(ConferenceProvider.BASE_COLLATERAL_URI);

        ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(uri);
        builder.withSelection(
            "owner_id = ? AND owner_type_id = ?",
            new String[] { String.valueOf(ownerId), String.valueOf(ownerTypeId) }
        );
        ops.add(builder.build());

        // Null or empty input leaves only the delete, which removes all collateral for the owner.
        if (collateralDTOs != null && !collateralDTOs.isEmpty()) {
            for (CollateralDTO collateralDTO : collateralDTOs) {
                builder = ContentProviderOperation.newInsert(uri);
                builder.withValues(getContentValues(collateralDTO));
                ops.add(builder.build());
            }
        }

        return ops;
    }

    public ContentValues getContentValues(CollateralDTO collateralDTO) {
        ContentValues values = new ContentValues();

        values.put("_id", collateralDTO.id);
        // owner_id and owner_type_id come from the DTO's item, so the inserted rows fall under the
        // same owner as the delete only when that item agrees with parse's ownerId and ownerType.
        values.put("owner_id", collateralDTO.item.id);
        values.put("owner_type_id", GalvotorDatabase.TYPES.get(collateralDTO.item.type.toLowerCase(Locale.ENGLISH)));
        values.put("type", collateralDTO.type);
        values.put("value", collateralDTO.value);
        values.put("name", collateralDTO.name);
        values.put("media_type", collateralDTO.mediaType);
        values.put("mime_type", collateralDTO.mimeType);
        values.put("uri", collateralDTO.uri);
        values.put("thumbnail", collateralDTO.thumbnail);

        return values;
    }
}
