/*
 * Replaces an exhibitor's contacts, which are held as item-role-item rows rather than in a table
 * of their own. parse deletes the rows where the exhibitor is the source, with source type 3 and
 * role 3001. It then turns each contact's user id into an ItemRoleItem and passes the list to
 * ItemRoleItemHandler to build the inserts.
 */
package com.galvotor.beanhandlers;

import android.content.ContentProviderOperation;
import android.net.Uri;

import com.galvotor.api.dto.ExhibitorContactDTO;
import com.galvotor.api.dto.ExhibitorDTO;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.models.ItemRoleItem;

import java.util.ArrayList;
import java.util.List;

public class ExhibitorContactHandler extends BaseHandler {

    public ExhibitorContactHandler(Config config) {
        super(config);
    }

    public ArrayList<ContentProviderOperation> parse(ExhibitorDTO exhibitorDTO) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        Uri uri = buildUri(ConferenceProvider.BASE_ITEMS_ROLES_ITEMS_URI);

        // Exhibitor contacts are stored in the items_roles_items table.
        // Delete any existing ones.

        ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(uri);
        // Role 3001 here matches the role passed to exhibitorRoleUser below, so a new sync removes
        // the rows that the previous sync inserted.
        builder.withSelection(
                "source_id = ? AND  source_type_id = ? AND role_id = ?",
                new String[] { String.valueOf(exhibitorDTO.id), String.valueOf(3), String.valueOf(3001) }
        );
        ops.add(builder.build());

        // Add the ones for this exhibitor.

        List<ExhibitorContactDTO> contactDTOs = exhibitorDTO.contacts;

        // Null or empty contacts leave only the delete, so the exhibitor ends up with no contacts.
        if (contactDTOs != null && !contactDTOs.isEmpty()) {
            List<ItemRoleItem> iris = new ArrayList<ItemRoleItem>();

            for (ExhibitorContactDTO exhibitorContactDTO : contactDTOs) {
                ItemRoleItem iri = ItemRoleItem.exhibitorRoleUser(
                        exhibitorDTO.id,
                        3001,
                        exhibitorContactDTO.userId
                );
                iris.add(iri);
            }

            // All contacts are passed to the item-role handler in a single list, not in one call
            // per contact.
            ItemRoleItemHandler itemRoleItemsHandler = new ItemRoleItemHandler(getSyncConfig());
            ops.addAll(itemRoleItemsHandler.parse(iris));
        }

        return ops;
    }
}
