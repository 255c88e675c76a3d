/*
 * Builds the item row for a poster, keyed by its id and type id 7, and passes the values to the
 * inherited parse(ContentValues). The row carries a search string assembled from title, content
 * and institution, plus an is_mine flag from isMine.
 */
package com.galvotor.beanhandlers;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.text.TextUtils;

import com.galvotor.api.dto.PosterDTO;
import com.galvotor.config.Config;
import com.galvotor.models.ItemRoleItem;

import java.util.ArrayList;

public class PosterItemHandler extends ItemHandler {
    public PosterItemHandler(Config syncConfig) {
        super(syncConfig);
    }

    public ArrayList<ContentProviderOperation> parse(PosterDTO poster) {
        ContentValues values = new ContentValues();

        values.put("z_id", poster.id);
        values.put("z_type_id", 7);
        // Stores a null icon if the poster has no icon.
        if (poster.icon != null) {
            values.put("icon_uri", poster.icon.uri);
        } else {
            values.putNull("icon_uri");
        }
        values.put("updated_on", poster.updatedOn);
        values.put("display_value", poster.title);
        values.put("content", poster.content);
        values.put("sort_value", poster.title);

        StringBuilder searchValueBuilder = new StringBuilder();

        // search_value starts with the title. Content and then institution are each appended after
        // a space when non-empty, e.g. title "Cells", empty content and institution "Lab" give
        // "Cells Lab".
        searchValueBuilder.append(poster.title);

        if (!TextUtils.isEmpty(poster.content)) {
            searchValueBuilder.append(" ").append(poster.content);
        }

        if (!TextUtils.isEmpty(poster.institution)) {
            searchValueBuilder.append(" ").append(poster.institution);
        }

        values.put("search_value", searchValueBuilder.toString());
        // isMine runs a local lookup per poster while the values are built.
        values.put("is_mine", isMine(poster));

        return parse(values);
    }

    /**
     * Returns 1 only when the config is neither isZsync nor anonymous and a poster-to-user link
     * with role 8001 for the current user id exists. In every other case it returns 0.
     */
    public int isMine(PosterDTO poster) {
        int mine = 0;

        // For isZsync or anonymous configs, the existence check is skipped and the flag stays 0.
        if (!getSyncConfig().isZsync() && !getSyncConfig().isAnonymousUser()) {
            ItemRoleItem iri = ItemRoleItem.posterRoleUser(poster.id,
                    8001, getSyncConfig().getUserId());
            if (ItemRoleItem.exists(getSyncConfig(), iri)) {
                mine = 1;
            }
        }

        return mine;
    }

}
