/*
 * Turns exhibitor DTOs into content provider operations without applying them. Each exhibitor gets
 * one insert into the exhibitors table, followed by the operations from the tag, booth, contact,
 * item, web link, address and phone handlers for that same exhibitor. Every child handler is built
 * from this handler's sync config. Each exhibitor's rows therefore stay grouped together in the
 * returned list.
 */
package com.galvotor.beanhandlers;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.net.Uri;

import com.galvotor.api.dto.ExhibitorDTO;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;

import java.util.ArrayList;
import java.util.List;

public class ExhibitorHandler extends BaseHandler
{
    public ExhibitorHandler(Config syncConfig) {
        super(syncConfig);
    }

    public ArrayList<ContentProviderOperation> parse(List<ExhibitorDTO> exhibitorDTOs) {
        final ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

        // The URI is built once and reused for every exhibitor insert.
        final Uri uri = buildUri(ConferenceProvider.BASE_EXHIBITORS_URI);

        // An empty list yields an empty result, and a null list throws NullPointerException in
        // this loop.
        for (ExhibitorDTO exhibitorDto : exhibitorDTOs) {
            ContentProviderOperation.Builder opBuilder = ContentProviderOperation.newInsert(uri);

            ContentValues values = getContentValues(exhibitorDto);
            opBuilder.withValues(values);
            ops.add(opBuilder.build());

            ItemTagHandler itemTagHandler = new ItemTagHandler(getSyncConfig());
            // The literal 3 is the type id passed with exhibitorDto.id, and the web link, address
            // and phone calls below pass the same value. ItemTagHandler uses this id and type pair
            // to delete and then reinsert the exhibitor's tag links.
            ops.addAll(itemTagHandler.parse(exhibitorDto.id, 3, exhibitorDto.tags));
            
            BoothHandler boothHandler = new BoothHandler(getSyncConfig());
            ops.addAll(boothHandler.parse(exhibitorDto));

            ExhibitorContactHandler exhibitorContactHandler = new ExhibitorContactHandler(getSyncConfig());
            ops.addAll(exhibitorContactHandler.parse(exhibitorDto));

            ExhibitorItemHandler exhibitorItemHandler = new ExhibitorItemHandler(getSyncConfig());
            ops.addAll(exhibitorItemHandler.parse(exhibitorDto));

            WebLinkHandler webLinkHandler = new WebLinkHandler(getSyncConfig());
            ops.addAll(webLinkHandler.parse(exhibitorDto.id, 3, exhibitorDto.webLinks));

            AddressHandler addressHandler = new AddressHandler(getSyncConfig());
            ops.addAll(addressHandler.parse(exhibitorDto.id, 3, exhibitorDto.addresses));

            PhoneHandler phoneHandler = new PhoneHandler(getSyncConfig());
            ops.addAll(phoneHandler.parse(exhibitorDto.id, 3, exhibitorDto.phones));
        }

        return ops;
    }

    public ContentValues getContentValues(ExhibitorDTO exhibitorDto) {
        ContentValues values = new ContentValues();
        values.put("_id", exhibitorDto.id);
        // The booth column stores the display value that BoothHandler derives from the whole DTO.
        String boothDisplayValue = BoothHandler.getBoothDisplayValue(exhibitorDto);
        values.put("booth", boothDisplayValue);
        values.put("sponsorship_id", exhibitorDto.sponsorshipId);
        values.put("sponsor", exhibitorDto.sponsor);
        values.put("exhibitor", exhibitorDto.exhibitor);
        return values;
    }
}
