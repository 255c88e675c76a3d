/*
 * Maps an event into the generic item row shape, with z_type_id 4, and passes it to the inherited
 * parse(ContentValues). It also computes is_mine by checking whether the current user holds a
 * specific role on the event.
 */
package com.galvotor.beanhandlers;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.text.TextUtils;

import com.galvotor.api.dto.EventDTO;
import com.galvotor.config.Config;
import com.galvotor.models.ItemRoleItem;

import java.util.ArrayList;

public class EventItemHandler extends ItemHandler {

    public EventItemHandler(Config config) {
        super(config);
    }

    public ArrayList<ContentProviderOperation> parse(EventDTO eventDTO) {
        ContentValues values = new ContentValues();
        values.put("z_id", eventDTO.id);
        values.put("z_type_id", 4);
        // Reads eventDTO.icon.uri, so the icon must be non-null.
        values.put("icon_uri", eventDTO.icon.uri);
        values.put("updated_on", eventDTO.updatedOn);
        values.put("display_value", eventDTO.name);
        values.put("sort_value", eventDTO.name);
        values.put("content", eventDTO.content);

        StringBuilder searchValue = new StringBuilder();
        // The name is always appended; the content follows it, after a separating space, only when
        // present.
        searchValue.append(eventDTO.name);

        if (!TextUtils.isEmpty(eventDTO.content)) {
            searchValue.append(" ");
            searchValue.append(eventDTO.content);
        }

        values.put("search_value", searchValue.toString());
        values.put("is_mine", isMine(eventDTO));

        return parse(values);
    }

    /**
     * Returns 1 or 0. For zsync or anonymous sessions the check is skipped and the result is 0.
     * Otherwise it builds the event, role 4000 and user triple from the config's user id, which
     * must be non-null, and asks ItemRoleItem.exists.
     */
    public int isMine(EventDTO eventDTO) {
        int isMine = 0;

        if (!getSyncConfig().isZsync() && !getSyncConfig().isAnonymousUser()) {
            ItemRoleItem iri = ItemRoleItem.eventRoleUser(
                eventDTO.id,
                4000,
                getSyncConfig().getUserId().longValue()
            );

            isMine = ItemRoleItem.exists(getSyncConfig(), iri) ? 1 : 0;
        }

        return isMine;
    }
}
