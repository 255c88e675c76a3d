/*
 * Converts check-in DTOs into insert operations on the conference's check-ins URI. parse emits
 * only inserts, one per DTO, with no delete before them. getContentValues flattens each DTO and
 * translates the mode and the location's type string into the numeric ids that the table stores.
 */
package com.galvotor.beanhandlers;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.net.Uri;

import com.galvotor.api.dto.CheckInDTO;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.db.GalvotorDatabase;
import com.galvotor.models.CheckIn;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CheckInHandler extends BaseHandler {

    public CheckInHandler(Config syncConfig) {
        super(syncConfig);
    }

    /**
     * checkInDTOs must be non-null; an empty list returns an empty op list.
     */
    public ArrayList<ContentProviderOperation> parse(List<CheckInDTO> checkInDTOs) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        Uri uri = buildUri(ConferenceProvider.BASE_CHECK_INS_URI);

        for (CheckInDTO checkInDTO : checkInDTOs) {
            ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(uri);
            builder.withValues(getContentValues(checkInDTO));
            ops.add(builder.build());
        }

        return ops;
    }

    public ContentValues getContentValues(CheckInDTO checkInDTO) {
        ContentValues values = new ContentValues();
        values.put("_id", checkInDTO.id);
        values.put("user_id", checkInDTO.userId);
        values.put("user_full_name", checkInDTO.userFullName);
        values.put("display_value", checkInDTO.displayValue);
        // The mode is stored as the id returned by CheckIn.getModeIdFromMode, not as the raw
        // string.
        values.put("mode_id", CheckIn.getModeIdFromMode(checkInDTO.mode));
        values.put("updated_on", checkInDTO.updatedOn);
        values.put("location_id", checkInDTO.location.id);
        // The location type is lowercased with Locale.ENGLISH before the TYPES lookup, so the
        // casing rules do not change with the device locale. Values that differ only in case map
        // to the same id.
        values.put("location_type_id", GalvotorDatabase.TYPES.get(checkInDTO.location.type.toLowerCase(Locale.ENGLISH)));
        values.put("post_to_facebook", checkInDTO.postToFacebook);
        values.put("post_to_twitter", checkInDTO.postToTwitter);
        values.put("post_to_linkedin", checkInDTO.postToLinkedIn);

        return values;
    }
}
