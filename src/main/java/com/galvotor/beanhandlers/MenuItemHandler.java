/*
 * Replaces the stored menu from a downloaded list. parse first emits a single delete on the
 * menu-items URI with no selection, then one insert per menu DTO in list order, each filled by
 * getContentValues. The delete sits at the head of the list, so once the batch is applied in
 * order, the inserted rows are what remains. Each row also stores its depth in the tree, derived
 * from the dotted path.
 */
package com.galvotor.beanhandlers;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.net.Uri;

import com.galvotor.api.dto.MenuItemDTO;
import com.galvotor.api.utils.StringUtils;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;

import java.util.ArrayList;
import java.util.List;

public class MenuItemHandler extends BaseHandler {
    public MenuItemHandler(Config syncConfig) {
        super(syncConfig);
    }

    public ArrayList<ContentProviderOperation> parse(List<MenuItemDTO> menuItems) {
        ArrayList<ContentProviderOperation> operations =
                new ArrayList<ContentProviderOperation>();

        Uri uri = buildUri(ConferenceProvider.BASE_MENU_ITEMS_URI);

        // first, delete all menu items

        ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(uri);
        // The delete carries no selection, so it is not limited to any subset of menu rows.
        operations.add(builder.build());

        for (MenuItemDTO menuItem : menuItems) {
            builder = ContentProviderOperation.newInsert(uri);
            builder.withValues(getContentValues(menuItem));
            operations.add(builder.build());
        }

        return operations;
    }

    public ContentValues getContentValues(MenuItemDTO menuItem) {
        ContentValues values = new ContentValues();

        values.put("path", menuItem.path);
        values.put("action_type", menuItem.actionType);
        values.put("label", menuItem.i18nLabel);
        values.put("i18n_key", menuItem.i18nKey);
        // level is the number of dots in path, e.g. "a.b.c" gives 2 and "root" gives 0.
        values.put("level", StringUtils.countMatches(menuItem.path, "."));
        values.put("authentication_required", menuItem.isAuthenticationRequired());

        // Without parameters, the column gets an empty string rather than null.
        if (menuItem.parameters != null) {
            values.put("parameters_json", menuItem.parameters.json);
        }
        else {
            values.put("parameters_json", "");
        }

        return values;
    }

}
