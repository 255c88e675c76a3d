/*
 * Looks up the users_clients mapping row for a client id in the conference provider and builds a
 * UserClient from it; User.findByClientId uses the result to reach the user.
 */
package com.galvotor.models;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.models.gen.BaseUserClient;
import com.galvotor.util.UriUtils;

public class UserClient extends BaseUserClient {
    public static UserClient findByClientId(Config config, String clientId) {
        ContentResolver content = config.getContext().getContentResolver();
        Uri uri = config.buildUri(ConferenceProvider.BASE_USERS_CLIENTS_URI);
        // A limit=1 parameter asks the provider for at most one row.
        uri = UriUtils.appendParameter(uri, "limit", "1");

        String select = "users_clients.client_id = ?";
        String[] selectArgs = {
                clientId
        };

        Cursor cdr = content.query(uri, ConferenceProvider.BASE_USERS_CLIENTS_PROJECTION,
                select, selectArgs, null);

        UserClient userClient = UserClient.createFromCursor(cdr);

        cdr.close();

        return userClient;
    }

    /**
     * Keeps the model from the last row, or null for an empty cursor; the caller owns and closes
     * the cursor.
     */
    public static UserClient createFromCursor(Cursor cdr) {
        UserClient user = null;
        cdr.moveToFirst();

        while (!cdr.isAfterLast()) {
            user = new UserClient();
            user.initFromCursor(cdr);

            cdr.moveToNext();
        }

        return user;
    }
}
