/*
 * Writes lead rows for the exhibitor id held in the sync config. The list overload replaces all of
 * that exhibitor's leads, while the single overload replaces one lead matched by user id. Both
 * stamp every row with the config's exhibitor id.
 */
package com.galvotor.beanhandlers;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.net.Uri;

import com.galvotor.api.dto.LeadDTO;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;

import java.util.ArrayList;
import java.util.List;

public class LeadHandler extends BaseHandler {

    public LeadHandler(Config syncConfig) {
        super(syncConfig);
    }

    public Uri getUri() {
        return buildUri(ConferenceProvider.BASE_LEADS_URI);
    }

    public ArrayList<ContentProviderOperation> parse(List<LeadDTO> leadDTOs) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

        Uri uri = getUri();
        ContentProviderOperation.Builder opBuilder = ContentProviderOperation.newDelete(uri);
        // getExhibitorId must be non-null here, because toString on a null id throws
        // NullPointerException before any operation is built.
        opBuilder.withSelection("exhibitor_id = ?",
                new String[] { getSyncConfig().getExhibitorId().toString() });
        ops.add(opBuilder.build());

        // The delete is added before this check, so a null or empty list still yields the delete
        // of the exhibitor's existing leads.
        if (leadDTOs == null || leadDTOs.isEmpty()) {
            return ops;
        }
        
        for (LeadDTO lead : leadDTOs) {
            opBuilder = ContentProviderOperation.newInsert(uri);
            ContentValues values = getContentValues(lead);
            opBuilder.withValues(values);
            ops.add(opBuilder.build());
        }

        return ops;
    }

    public ArrayList<ContentProviderOperation> parse(LeadDTO lead) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

        Uri uri = getUri();
        ContentProviderOperation.Builder opBuilder = ContentProviderOperation.newDelete(uri);
        // The delete is keyed by user_id, which getContentValues fills from lead.id, so the insert
        // that follows replaces that lead's row.
        opBuilder.withSelection("user_id = ?",
                new String[] { String.valueOf(lead.id) });
        ops.add(opBuilder.build());

        opBuilder = ContentProviderOperation.newInsert(uri);
        ContentValues values = getContentValues(lead);
        opBuilder.withValues(values);
        ops.add(opBuilder.build());

        return ops;
    }

    public ContentValues getContentValues(LeadDTO lead) {
        ContentValues values = new ContentValues();
        values.put("user_id", lead.id);
        values.put("phone", lead.phone);
        values.put("email", lead.email);
        values.put("first_name", lead.firstName);
        values.put("last_name", lead.lastName);
        // exhibitor_id comes from the sync config rather than the DTO. This is what lets the list
        // overload's delete by exhibitor_id match these rows.
        values.put("exhibitor_id", getSyncConfig().getExhibitorId());
        return values;
    }
}
