/*
 * Replaces all sponsorship rows at the URI that buildUri gives for
 * ConferenceProvider.BASE_SPONSORSHIPS_URI. parse emits one unfiltered delete and then one insert
 * per DTO, with id, name and position mapped by getContentValues. When the list is applied in
 * order, the delete clears the old rows before the inserts run.
 */
package com.galvotor.beanhandlers;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.net.Uri;

import com.galvotor.api.dto.SponsorshipDTO;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;

import java.util.ArrayList;
import java.util.List;

public class SponsorshipHandler extends BaseHandler {

    public SponsorshipHandler(Config syncConfig) {
        super(syncConfig);
    }

    /**
     * An empty list returns only the delete, which leaves no sponsorships; the list itself must
     * not be null.
     */
    public ArrayList<ContentProviderOperation> parse(List<SponsorshipDTO> sponsorships) {

        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        Uri uri = buildUri(ConferenceProvider.BASE_SPONSORSHIPS_URI);

        // Delete all.
        ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(uri);
        operations.add(builder.build());

        for (SponsorshipDTO sponsorship : sponsorships) {

            builder = ContentProviderOperation.newInsert(uri);
            ContentValues cv = getContentValues(sponsorship);
            builder.withValues(cv);
            operations.add(builder.build());
        }

        return operations;
    }

    public ContentValues getContentValues(SponsorshipDTO sponsorship) {
        ContentValues values = new ContentValues();
        // The DTO id becomes the row id, so two DTOs with the same id produce two inserts for one
        // _id.
        values.put("_id", sponsorship.id);
        values.put("name", sponsorship.name);
        values.put("position", sponsorship.position);
        return values;
    }
}
