/*
 * Rewrites the set of client ids recorded for one user under the URI that buildUri builds from
 * ConferenceProvider.BASE_USERS_CLIENTS_URI. parse deletes every row with the user's id, then
 * inserts one row of user_id and client_id for each entry in the user's client id list.
 * UserHandler calls it only when the sync config has a conference id.
 */
package com.galvotor.beanhandlers;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.net.Uri;

import com.galvotor.api.dto.UserDTO;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;

import java.util.ArrayList;
import java.util.List;

public class UserClientHandler extends BaseHandler {

    public UserClientHandler(Config syncConfig) {
        super(syncConfig);
    }

    public Uri getUri() {
        return buildUri(ConferenceProvider.BASE_USERS_CLIENTS_URI);
    }

    public ArrayList<ContentProviderOperation> parse(UserDTO user) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        Uri uri = getUri();

        ContentProviderOperation.Builder builder;

        // Delete all for the user.
        builder = ContentProviderOperation.newDelete(uri);
        // Limits the delete to this user, so other users' client rows survive; for user 42 the
        // argument is "42".
        builder.withSelection("user_id = ?", new String[] {String.valueOf(user.id)});
        operations.add(builder.build());

        List<String> clientIds = user.clientIds;
        // A null or empty list leaves only the delete, so the user ends up with no client rows. An
        // id that appears twice in the list is inserted twice.
        if ((clientIds != null) && !clientIds.isEmpty()) {
            for (String clientId : clientIds) {
                builder = ContentProviderOperation.newInsert(uri);
                ContentValues cv = getContentValues(user, clientId);
                builder.withValues(cv);
                operations.add(builder.build());
            }
        }

        return operations;
    }

    public ContentValues getContentValues(UserDTO user, String clientId) {
        ContentValues values = new ContentValues();
        values.put("user_id", user.id);
        values.put("client_id", clientId);
        return values;
    }
}
