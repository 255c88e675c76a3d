/*
 * Rebuilds the role links between one meeting and its participants. parse first appends a delete
 * of links whose source is the meeting's negated id, with source type 4 and role 6000. It then
 * turns participants whose type maps to 2 or 3 into ItemRoleItem entries, via meetingRoleUser or
 * meetingRoleExhibitor, and passes the list to ItemRoleItemHandler. The delete comes first, so
 * applying the batch in order replaces the meeting's links.
 */
package com.galvotor.beanhandlers;

import android.content.ContentProviderOperation;
import android.net.Uri;

import com.galvotor.api.dto.MeetingDTO;
import com.galvotor.api.dto.MeetingParticipantDTO;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.db.GalvotorDatabase;
import com.galvotor.models.ItemRoleItem;

import java.util.ArrayList;
import java.util.List;

public class ParticipantHandler extends BaseHandler {
    public ParticipantHandler(Config syncConfig) {
        super(syncConfig);
    }

    public ArrayList<ContentProviderOperation> parse(MeetingDTO meeting) {
        ArrayList<ContentProviderOperation> operations =
                new ArrayList<ContentProviderOperation>();

        Uri uri = buildUri(ConferenceProvider.BASE_ITEMS_ROLES_ITEMS_URI);
        // This is the same negation as the event row, e.g. meeting 15 gives source id -15.
        long itemId = -1L * meeting.id;

        ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(uri);
        // The three selection values are the negated meeting id, source type 4 and role 6000. That
        // role is the one given to the new links below, so only links of this kind are replaced.
        builder.withSelection("source_id = ? AND  source_type_id = ? AND role_id = ?",
                new String[] {String.valueOf(itemId),
                        String.valueOf(4),
                        String.valueOf(6000)});
        operations.add(builder.build());

        List<MeetingParticipantDTO> participants = meeting.participants;

        // With no participants, only the delete is emitted, which removes the meeting's existing
        // links.
        if ((participants != null) && !participants.isEmpty()) {
            List<ItemRoleItem> iriList = new ArrayList<ItemRoleItem>();

            for (MeetingParticipantDTO participant : participants) {
                // A participant type missing from TYPES maps to 0 and is dropped below.
                Integer typeId = GalvotorDatabase.TYPES.get(participant.type);
                int targetTypeId = (typeId != null) ? typeId : 0;

                // Type 2 becomes a user link and type 3 an exhibitor link; any other id produces
                // no entry.
                switch (targetTypeId) {
                    case 2:
                        ItemRoleItem iri = ItemRoleItem.meetingRoleUser(itemId,
                                6000, participant.state,
                                participant.id);
                        iriList.add(iri);
                        break;

                    case 3:
                        iri = ItemRoleItem.meetingRoleExhibitor(itemId,
                                6000, participant.state,
                                participant.id);
                        iriList.add(iri);
                        break;
                }
            }

            // The handler gets the list even when no participant matched and the list is empty.
            ItemRoleItemHandler handler = new ItemRoleItemHandler(getSyncConfig());
            operations.addAll(handler.parse(iriList));
        }

        return operations;
    }

}
