/*
 * Replaces all feed entries. It emits one delete with no selection on the feed entries URI, then
 * one insert per entry of every feed, each copying the entry's fields plus its feed's stylesheet.
 */
package com.galvotor.beanhandlers;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.net.Uri;

import com.galvotor.api.dto.FeedDTO;
import com.galvotor.api.dto.FeedEntryDTO;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;

import java.util.ArrayList;
import java.util.List;

public class FeedEntryHandler extends BaseHandler {

    public FeedEntryHandler(Config syncConfig) {
        super(syncConfig);
    }

    public ArrayList<ContentProviderOperation> parse(List<FeedDTO> feedDTOs) {
        final ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

        final Uri uri = buildUri(ConferenceProvider.BASE_FEED_ENTRIES_URI);

        // delete all
        ContentProviderOperation.Builder opBuilder = ContentProviderOperation.newDelete(uri);
        // The delete is first in the list, so when applied in order the old entries go before the
        // new ones arrive. An empty feed list still yields this delete.
        ops.add(opBuilder.build());

        for (FeedDTO dto : feedDTOs) {
            // A feed whose entries list is null throws NullPointerException here.
            for (FeedEntryDTO feedEntryDto : dto.entries) {
                opBuilder = ContentProviderOperation.newInsert(uri);
                ContentValues values = getContentValues(dto, feedEntryDto);
                opBuilder.withValues(values);
                ops.add(opBuilder.build());
            }
        }

        return ops;
    }

    public ContentValues getContentValues(FeedDTO feedDTO, FeedEntryDTO dto) {
        ContentValues values = new ContentValues();
        values.put("content", dto.content);
        values.put("published", dto.published);
        values.put("summary", dto.summary);
        values.put("title", dto.title);
        values.put("uri", dto.uri);
        // The stylesheet comes from the enclosing feed, so every entry of one feed stores the same
        // value.
        values.put("stylesheet", feedDTO.stylesheet);

        return values;
    }
}
