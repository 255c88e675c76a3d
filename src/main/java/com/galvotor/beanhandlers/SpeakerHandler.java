/*
 * Rebuilds the speaker links of one event. parse first deletes the link rows that match the event
 * id with source type 4 and role 4001. It then turns each speaker into an ItemRoleItem and lets
 * ItemRoleItemHandler produce the insert operations, which are appended after the delete.
 */
package com.galvotor.beanhandlers;

import android.content.ContentProviderOperation;
import android.net.Uri;

import com.galvotor.api.dto.EventDTO;
import com.galvotor.api.dto.SpeakerDTO;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.models.ItemRoleItem;

import java.util.ArrayList;
import java.util.List;

public class SpeakerHandler extends BaseHandler {

    public SpeakerHandler(Config syncConfig) {
        super(syncConfig);
    }

    public ArrayList<ContentProviderOperation> parse(EventDTO event) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        Uri uri = buildUri(ConferenceProvider.BASE_ITEMS_ROLES_ITEMS_URI);

        // Delete all for the event.
        ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(uri);
        // Selection arguments are strings, so the event id and both fixed numbers are converted;
        // for event 15 the arguments are "15", "4" and "4001".
        builder.withSelection("source_id = ? AND  source_type_id = ? AND role_id = ?",
                new String[]{
                        String.valueOf(event.id),
                        String.valueOf(4),
                        String.valueOf(4001)});
        operations.add(builder.build());

        List<SpeakerDTO> speakers = event.speakers;
        // With no speakers, whether null or empty, only the delete is returned, which clears the
        // event's earlier speakers.
        if ((speakers != null) && !speakers.isEmpty()) {
            List<ItemRoleItem> iriList = new ArrayList<ItemRoleItem>();
            for (SpeakerDTO speaker : speakers) {
                // Uses the same role id 4001 as the delete selection above.
                ItemRoleItem iri = ItemRoleItem.eventRoleUser(event.id, 4001, speaker.speakerType, speaker.userId);
                iriList.add(iri);
            }
            ItemRoleItemHandler handler = new ItemRoleItemHandler(getSyncConfig());
            operations.addAll(handler.parse(iriList));
        }

        return operations;
    }
}
