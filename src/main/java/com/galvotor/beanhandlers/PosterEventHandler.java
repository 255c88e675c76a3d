/*
 * Links one poster to its events. For each id in poster.eventIds, parse creates an ItemRoleItem
 * with role 8000 through posterRoleEvent and passes the list to ItemRoleItemHandler. No delete is
 * emitted beforehand.
 */
package com.galvotor.beanhandlers;

import android.content.ContentProviderOperation;

import com.galvotor.api.dto.PosterDTO;
import com.galvotor.config.Config;
import com.galvotor.models.ItemRoleItem;

import java.util.ArrayList;
import java.util.List;

public class PosterEventHandler extends BaseHandler {
    public PosterEventHandler(Config syncConfig) {
        super(syncConfig);
    }

    public ArrayList<ContentProviderOperation> parse(PosterDTO poster) {
        ArrayList<ContentProviderOperation> operations =
                new ArrayList<ContentProviderOperation>();

        List<Long> eventIds = poster.eventIds;

        // A null or empty id list yields an empty operation list.
        if ((eventIds != null) && !eventIds.isEmpty()) {
            List<ItemRoleItem> iriList = new ArrayList<ItemRoleItem>();

            // The poster id is used as it is, not negated as meeting ids are.
            for (long eventId : eventIds) {
                ItemRoleItem iri = ItemRoleItem.posterRoleEvent(poster.id,
                        8000, eventId);
                iriList.add(iri);
            }

            ItemRoleItemHandler handler = new ItemRoleItemHandler(getSyncConfig());
            operations.addAll(handler.parse(iriList));
        }

        return operations;
    }

}
