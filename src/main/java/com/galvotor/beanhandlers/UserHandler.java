/*
 * Converts user DTOs into the operations that store a user and its related data. The list form
 * skips the logged-in user and calls the single form for each other user. The single form inserts
 * the user row, then appends the operations from the tag, item, web link, address and phone
 * handlers, and from the user client handler in conference mode. getUri sends the user row to the
 * global or the conference users table, depending on whether the sync config has a conference id.
 * Each helper handler is created per call with the same sync config.
 */
package com.galvotor.beanhandlers;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.galvotor.api.dto.EmployeeDTO;
import com.galvotor.api.dto.UserDTO;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.contentproviders.GalvotorProvider;

import java.util.ArrayList;
import java.util.List;

public class UserHandler extends BaseHandler {

    private static final String TAG = "UserHandler";

    Gson mGson;

    public UserHandler(Config syncConfig) {
        super(syncConfig);

        mGson = new Gson();
    }

    public Uri getUri() {
        if (getSyncConfig().getConferenceId() == null) {
            return GalvotorProvider.BASE_USERS_URI;
        } else {
            return buildUri(ConferenceProvider.BASE_USERS_URI);
        }
    }

    /**
     * No delete is issued here, so this method does not remove users that are missing from the
     * list. The list must not be null.
     */
    public ArrayList<ContentProviderOperation> parse(List<UserDTO> users) {

        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

        // Do not create the logged in user.
        Long mainUserId = getSyncConfig().getUserId();

        for (UserDTO user : users) {
            if (user.id != mainUserId) {
                operations.addAll(parse(user));
            }
        }

        return operations;
    }

    /**
     * The user row is added before the related operations, so it comes ahead of them in the batch.
     * The type id 2 passed to the tag, web link, address and phone handlers is the same value
     * UserItemHandler writes as z_type_id, which ties those rows to the user.
     */
    public ArrayList<ContentProviderOperation> parse(UserDTO user) {

        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

        // User itself
        ContentValues userValues = getContentValues(user);
        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(getUri());
        builder.withValues(userValues);
        operations.add(builder.build());

        // Tags (item type 2 is user)
        ItemTagHandler itemTagHandler = new ItemTagHandler(getSyncConfig());
        operations.addAll(itemTagHandler.parse(user.id, 2, user.tags));

        // Item
        UserItemHandler userItemHandler = new UserItemHandler(getSyncConfig());
        operations.addAll(userItemHandler.parse(user));

        // Web Links
        WebLinkHandler webLinkHandler = new WebLinkHandler(getSyncConfig());
        operations.addAll(webLinkHandler.parse(user.id, 2, user.webLinks));

        // Address
        AddressHandler addressHandler = new AddressHandler(getSyncConfig());
        operations.addAll(addressHandler.parse(user.id, 2, user.addresses));

        // Phone
        PhoneHandler phoneHandler = new PhoneHandler(getSyncConfig());
        operations.addAll(phoneHandler.parse(user.id, 2, user.phones));

        // User clients
        if (getSyncConfig().getConferenceId() != null) {
            // UserClientHandler writes only to a conference URI, so it is skipped when the config
            // has no conference id.
            UserClientHandler clientHandler = new UserClientHandler(getSyncConfig());
            operations.addAll(clientHandler.parse(user));
        }
        return operations;
    }

    public ContentValues getContentValues(UserDTO user) {
        ContentValues values = new ContentValues();
        values.put("_id", user.id);
        values.put("first_name", user.firstName);
        String lastName = user.lastName;
        // A null or empty last name is stored as "", so last_name is never null in the row.
        if (TextUtils.isEmpty(lastName)) {
            lastName = "";
        }
        values.put("last_name", lastName);

        values.put("salutation", user.salutation);
        values.put("suffix", user.suffix);

        EmployeeDTO employee = user.employee;
        // Without employee data, both columns are set to null explicitly instead of being left
        // out, so the insert writes nulls for them.
        if (employee == null) {
            values.putNull("position");
            values.putNull("organization");
        } else {
            values.put("position", employee.position);
            values.put("organization", employee.organization);
        }

        values.put("current_state", user.currentState);
        // Stores the whole DTO serialized to JSON next to the individual columns, so fields that
        // have no column of their own are kept.
        values.put("json", (new Gson()).toJson(user));
        return values;
    }
}
