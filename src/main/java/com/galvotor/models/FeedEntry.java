/*
 * Stores feed entries parsed from FeedDTOs as one batch of provider operations and notifies
 * observers of the feed entries URI. The single DTO overload wraps its DTO in a list.
 */
package com.galvotor.models;

import android.content.ContentProviderOperation;

import com.galvotor.api.dto.FeedDTO;
import com.galvotor.beanhandlers.FeedEntryHandler;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.models.gen.BaseFeedEntry;

import java.util.ArrayList;
import java.util.List;

public class FeedEntry extends BaseFeedEntry {
    /**
     * The only order offered is newest published first.
     */
    public static final List<String> SORT_OPTIONS;

    static {
        SORT_OPTIONS = new ArrayList<String>();
        SORT_OPTIONS.add("feed_entries.published DESC");
    }

    public FeedEntry() {
    }

    public static void createOrUpdate(Config config, List<FeedDTO> dtos) throws Exception {
        FeedEntryHandler beanHandler = new FeedEntryHandler(config);
        ArrayList<ContentProviderOperation> ops = beanHandler.parse(dtos);

        // Empty operation lists skip applyBatch, but the notification below is still sent.
        if (!ops.isEmpty()) {
            config.getContext().getContentResolver()
                    .applyBatch("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", ops);
        }

        config.getContext().getContentResolver().notifyChange(ConferenceProvider.BASE_FEED_ENTRIES_URI, null, false);
    }

    public static void createOrUpdate(Config config, FeedDTO dto) throws Exception {
        List<FeedDTO> dtos = new ArrayList<FeedDTO>();
        dtos.add(dto);
        createOrUpdate(config, dtos);
    }
}
