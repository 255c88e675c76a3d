/*
 * Replaces the signed-in user's interest-tag links in the local content provider with the given
 * tag set, then pushes the change to the server. The constructor keeps only the activity's config
 * and application context, so the activity itself is not held while the work runs. doInBackground
 * builds one batch: a delete of every row for the user id with type id 2, then one insert per tag.
 * It applies the batch, notifies observers of the users uri and finally runs the network sync job.
 * Any exception is only logged, and the task always returns null.
 */
package com.galvotor.asynctasks;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.galvotor.activities.BaseActivity;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.GalvotorProvider;
import com.galvotor.jobs.SyncInterestTagsToNetworkJob;
import com.galvotor.jobs.SyncJob;

import java.util.ArrayList;
import java.util.Set;

public class UpdateInterestTagsTask extends AsyncTask<Void, Void, Void> {
    private static final String TAG = "UpdateInterestTagsTask";

    /**
     * Backed by a Set, so each tag id is inserted at most once.
     */
    private Set<Long> mTagIds;
    private Config mConfig;
    private Context mContext;

    public UpdateInterestTagsTask(BaseActivity activity, Set<Long> tagIds) {
        mConfig = activity.getConfig();
        mContext = activity.getApplicationContext();
        mTagIds = tagIds;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            long userId = mConfig.getUserId();

            ContentResolver resolver = mContext.getContentResolver();
            // The delete is added before the inserts so the batch applies them in that order; an
            // empty tag set yields only the delete and clears every link.
            ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

            ContentProviderOperation.Builder builder;
            Uri uri;

            uri = GalvotorProvider.BASE_ITEMS_TAGS_URI;

            // Delete existing associations
            builder = ContentProviderOperation.newDelete(uri);
            builder.withSelection("z_id = ? AND z_type_id = ?",
                    new String[] {String.valueOf(userId),
                                  String.valueOf(2)});
            operations.add(builder.build());

            // Create fresh associations
            for (long tagId : mTagIds) {
                builder = ContentProviderOperation.newInsert(uri);
                builder.withValue("z_id", userId);
                builder.withValue("z_type_id", 2);
                builder.withValue("tag_id", tagId);
                operations.add(builder.build());
            }

            // Delete and inserts go through a single applyBatch call; if it throws, the
            // notification and the network sync below are skipped because they share this try
            // block.
            resolver.applyBatch("com.galvotor.slaagc2015.contentproviders.GalvotorProvider", operations);

            // Notify views to refresh
            resolver.notifyChange(GalvotorProvider.BASE_USERS_URI, null, false);

            // Update tags on remote
            SyncJob syncJob = new SyncInterestTagsToNetworkJob(mConfig);
            syncJob.execute();
        } catch (Exception e) {
            Log.v(TAG, e.toString(), e);
        }

        return null;
    }
}
