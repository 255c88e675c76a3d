/*
 * Builds the item row for a user and passes it to the inherited ItemHandler parse, which returns
 * the operations. Besides copying id, icon, content and update time, it composes a display name
 * that is used for both display and sort. It also builds a wider search string and an is_mine flag
 * from a role lookup through ItemRoleItem.
 */
package com.galvotor.beanhandlers;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.text.TextUtils;

import com.galvotor.api.dto.EmployeeDTO;
import com.galvotor.api.dto.UserDTO;
import com.galvotor.config.Config;
import com.galvotor.models.ItemRoleItem;

import java.util.ArrayList;

public class UserItemHandler extends ItemHandler {

    public UserItemHandler(Config syncConfig) {
        super(syncConfig);
    }

    public ArrayList<ContentProviderOperation> parse(UserDTO user) {

        ContentValues values = new ContentValues();

        values.put("z_id", user.id);
        values.put("z_type_id", 2);
        values.put("icon_uri", user.icon.uri);
        values.put("content", user.content);
        values.put("updated_on", user.updatedOn);

        // Display, sort, search values.
        StringBuilder builder = new StringBuilder();
        // The name is composed as salutation, first name, last name, then a comma and the suffix,
        // with empty parts skipped. For example "Dr", "Ann", "Lee", "PhD" gives "Dr Ann Lee, PhD",
        // and with no last name and no suffix the result is "Dr Ann".
        if (!TextUtils.isEmpty(user.salutation)) {
            builder.append(user.salutation).append(" ");
        }
        builder.append(user.firstName);
        String lastName = user.lastName;
        if (TextUtils.isEmpty(lastName)) {
            lastName = "";
        }
        if (!TextUtils.isEmpty(lastName)) {
            builder.append(" ").append(lastName);
        }
        if (!TextUtils.isEmpty(user.suffix)) {
            builder.append(", ").append(user.suffix);
        }
        values.put("display_value", builder.toString());
        values.put("sort_value", builder.toString());

        // The search text starts from the display name and appends content, position and
        // organization when they are present, each after a space. "Dr Ann Lee, PhD" with
        // organization "Lab" becomes "Dr Ann Lee, PhD Lab".
        StringBuilder searchBuilder = new StringBuilder();
        searchBuilder.append(builder.toString());
        if (!TextUtils.isEmpty(user.content)) {
            searchBuilder.append(" ").append(user.content);
        }
        EmployeeDTO employee = user.employee;
        if (employee != null) {
            if (!TextUtils.isEmpty(employee.position)) {
                searchBuilder.append(" ").append(employee.position);
            }
            if (!TextUtils.isEmpty(employee.organization)) {
                searchBuilder.append(" ").append(employee.organization);
            }
        }
        values.put("search_value", searchBuilder.toString());

        // Stored as an int, 1 or 0, taken from isMine.
        values.put("is_mine", isMine(user));
        return parse(values);
    }

    // Determine whether a user is mine: the logged in user has role 2000 on that user.
    public int isMine(UserDTO user) {
        boolean isMine = false;

        // The lookup runs only when the config is neither zsync nor an anonymous user; otherwise
        // the result is 0 without calling ItemRoleItem.exists.
        if (!getSyncConfig().isZsync() && !getSyncConfig().isAnonymousUser()) {
            ItemRoleItem iri = ItemRoleItem.userRoleUser(user.id, 2000, getSyncConfig().getUserId());
            isMine = ItemRoleItem.exists(getSyncConfig(), iri);
        }
        return isMine ? 1 : 0;
    }
}
