/*
 * Builds the generic item row for an exhibitor and passes it to ItemHandler.parse, which wraps it
 * in a single insert against the items URI. The row carries type id 3, sort and search text
 * derived from the name and content, and an is_mine flag looked up from existing role links.
 */
package com.galvotor.beanhandlers;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.text.TextUtils;

import com.galvotor.api.dto.ExhibitorDTO;
import com.galvotor.config.Config;
import com.galvotor.models.ItemRoleItem;

import java.util.ArrayList;

public class ExhibitorItemHandler extends ItemHandler {

    public ExhibitorItemHandler(Config syncConfig) {
        super(syncConfig);
    }

    /**
     * Writes the generic item row for an exhibitor; a DTO without an icon stores a null icon_uri.
     */
    public ArrayList<ContentProviderOperation> parse(ExhibitorDTO exhibitorDto) {
        ContentValues values = new ContentValues();
        values.put("z_id", exhibitorDto.id);
        values.put("z_type_id", 3);
        values.put("icon_uri", exhibitorDto.icon != null ? exhibitorDto.icon.uri : null);
        values.put("updated_on", exhibitorDto.updatedOn);
        values.put("display_value", exhibitorDto.name);
        values.put("content", exhibitorDto.content);

        // use sort value if provided, otherwise use name
        String sortValue = exhibitorDto.sortValue;
        // Example: a sortValue of "" or null with name "Acme" stores sort_value "Acme".
        if (TextUtils.isEmpty(sortValue)) sortValue = exhibitorDto.name;
        values.put("sort_value", sortValue);

        // Search text is the name, followed by a space and the content when content is non-empty,
        // e.g. "Acme Widgets". A null name is appended as the text "null".
        StringBuilder searchValue = new StringBuilder();
        searchValue.append(exhibitorDto.name);
        if (!TextUtils.isEmpty(exhibitorDto.content)) {
            searchValue.append(" ").append(exhibitorDto.content);
        }
        values.put("search_value", searchValue.toString());
        values.put("is_mine", isMine(exhibitorDto));
        return parse(values);
    }

    public int isMine(ExhibitorDTO exhibitorDTO) {
        int mine = 0;
        // Zsync and anonymous sessions get 0 without any lookup. Otherwise the flag is 1 only when
        // a role link built from this exhibitor id, the literal 3000 and the current user id
        // already exists.
        if (!getSyncConfig().isZsync() && !getSyncConfig().isAnonymousUser()) {
            ItemRoleItem iri = ItemRoleItem.exhibitorRoleUser(exhibitorDTO.id, 3000, getSyncConfig().getUserId());
            if (ItemRoleItem.exists(getSyncConfig(), iri)) {
                mine = 1;
            }
        }
        return mine;
    }
}
