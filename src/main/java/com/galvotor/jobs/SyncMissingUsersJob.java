package com.galvotor.jobs;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;

import com.galvotor.api.dto.UserDTO;
import com.galvotor.api.services.UserService;
import com.galvotor.api.utils.StringUtils;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.models.User;
import com.galvotor.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Download users that aren't in the local DB and fill in missing attendee data with the downloaded data.
 */
public class SyncMissingUsersJob extends SyncJob {
    public SyncMissingUsersJob(Config config) {
        super(config);
    }

    @Override
    public void sync() throws Exception {
        // get the missing attendees from the local DB
        ArrayList<Long> ids = User.getUserIdsForSync(getConfig());
        // An empty list still sends the users notification, so observers are told the sync
        // finished either way.
        Log.v(getLogTag(), "ids size = " + ids.size());
        // if there are any missing attendees query the API and DB to get + store them
        if (ids.isEmpty()) {
            // nothing to do here
            getContentResolver().notifyChange(ConferenceProvider.BASE_USERS_URI, null, false);
        } else {

            // The do-while runs at least once, which is fine here because this branch is only
            // reached when ids is non-empty.
            int fromIndex;

            int oldEnd = 0;

            // operations to apply in a single batch
            ArrayList<ContentProviderOperation> ops = new ArrayList<>();

            ContentResolver contentResolver = getContentResolver();

            // loop through the ids and download the necessary attendees
            do {
                // store the beginning index
                fromIndex = oldEnd;

                // request the users in batches of 20
                int toIndex = fromIndex + 20;

                // if total - end is < desired result return what we can
                if (toIndex > ids.size()) {
                    // Clamping the end keeps subList in range on the last batch, so 45 ids are
                    // fetched as 0-20, 20-40 and 40-45.
                    toIndex = ids.size();
                }

                // log the from and to indices
                Log.v(getLogTag(), "from index = " + fromIndex);
                Log.v(getLogTag(), "to index = " + toIndex);

                // fetch the subList of ids from the list of ids
                List<Long> subIds = ids.subList(fromIndex, toIndex);

                // get the attendees from the network
                UserService userService = getClient().getUserService();
                // Each request sends at most 20 ids joined into one string, whatever the total
                // count.
                List<UserDTO> attendees = userService.list(StringUtils.join(subIds));

                // create the User models in the local DB
                User.createOrUpdate(getConfig(), attendees);

                // store the old index
                oldEnd = toIndex;
            } while (oldEnd < ids.size());

            // store the operations in the DB
            if (!ops.isEmpty()) {
                // Nothing ever adds to ops in this method, so this batch only runs if ops is
                // filled elsewhere.
                contentResolver.applyBatch("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", ops);
            }

            // send notifications that everything is here to process
            contentResolver.notifyChange(ConferenceProvider.BASE_USERS_URI, null, false);
            // Messages and check-ins are notified as well as users, so views of those tables can
            // refresh with the new user data.
            contentResolver.notifyChange(ConferenceProvider.BASE_MESSAGES_URI, null, false);
            contentResolver.notifyChange(ConferenceProvider.BASE_CHECK_INS_URI, null, false);
        }
    }
}
