/*
 * Turns an exhibitor's booths into provider operations and a display string. parse deletes all
 * booth rows for the exhibitor id, then inserts one row per booth through getContentValues, so a
 * repeated sync replaces the booths rather than duplicating them. getBoothDisplayValue is static
 * and only formats text; it writes nothing.
 */
package com.galvotor.beanhandlers;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;

import com.galvotor.api.dto.BoothDTO;
import com.galvotor.api.dto.ExhibitorDTO;
import com.galvotor.api.utils.StringUtils;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;

import java.util.ArrayList;
import java.util.List;

public class BoothHandler extends BaseHandler {

    public BoothHandler(Config config) {
        super(config);
    }

    /**
     * A null or empty booth list still produces the delete, which clears the exhibitor's booths.
     */
    public ArrayList<ContentProviderOperation> parse(ExhibitorDTO exhibitorDTO) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        Uri uri = buildUri(ConferenceProvider.BASE_BOOTHS_URI);

        ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(uri);
        builder.withSelection("exhibitor_id = ?", new String[] { String.valueOf(exhibitorDTO.id) });
        ops.add(builder.build());

        List<BoothDTO> boothDTOs = exhibitorDTO.booths;

        if (boothDTOs != null && !boothDTOs.isEmpty()) {
            for (BoothDTO dto : boothDTOs) {
                builder = ContentProviderOperation.newInsert(uri);
                builder.withValues(getContentValues(exhibitorDTO, dto));
                ops.add(builder.build());
            }
        }

        return ops;
    }

    public ContentValues getContentValues(ExhibitorDTO exhibitorDTO, BoothDTO dto) {
        ContentValues values = new ContentValues();
        // The booth's own id goes into feature_id, while exhibitor_id links the row back to its
        // owner.
        values.put("feature_id", dto.id);
        values.put("exhibitor_id", exhibitorDTO.id);
        values.put("booth_name", dto.boothName);
        values.put("building_name", dto.buildingName);

        return values;
    }

    /**
     * Formats each booth as "building - booth", or as just the booth name when the building is
     * empty, and joins them with ", ". For booths (Hall A, 12) and (no building, 7) this gives
     * "Hall A - 12, 7". Returns null instead of an empty string when nothing was produced.
     * exhibitorDTO.booths must be non-null, because it is iterated directly.
     */
    public static String getBoothDisplayValue(ExhibitorDTO exhibitorDTO) {
        List<String> displays = new ArrayList<String>();
        for (BoothDTO booth : exhibitorDTO.booths) {
            String display = "";

            if (!TextUtils.isEmpty(booth.buildingName)) {
                display += booth.buildingName + " - ";
            }

            display += booth.boothName;

            displays.add(display);
        }

        String displayValue = StringUtils.join(displays, ", ");

        if (TextUtils.isEmpty(displayValue)) {
            displayValue = null;
        }

        return displayValue;
    }
}
