/*
 * Replaces the tags attached to a conference in the local provider. getUpdateOperations builds one
 * ordered batch that first clears the conference's join rows, then for each account tag writes the
 * tag record and a new join row carrying its item key id. update applies that batch and notifies
 * observers. sync runs SyncAccountTagsJob when DateUtils.compare finds the given update time ahead
 * of the last recorded tag sync.
 */
package com.galvotor.models;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;

import com.galvotor.api.dto.AccountTagDTO;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.GalvotorProvider;
import com.galvotor.jobs.SyncAccountTagsJob;
import com.galvotor.models.gen.BaseConferenceTag;
import com.galvotor.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class ConferenceTag extends BaseConferenceTag {
	private static final String TAG = "ConferenceTag";

    public static ArrayList<ContentProviderOperation> getUpdateOperations(Context ctx, long conferenceId, List<AccountTagDTO> accountTags)
    {
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

        // remove old join table records for related conference
        ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(GalvotorProvider.BASE_CONFERENCES_TAGS_URI);
        // This delete comes first in the batch, so the inserts below replace the old links rather
        // than add to them.
        builder.withSelection("conference_id = ?", new String[] { Long.toString(conferenceId) });
        operations.add(builder.build());

        // A null or empty list leaves only the delete, which removes every tag link from the
        // conference.
        if(accountTags != null && !accountTags.isEmpty())
        {
            for(AccountTagDTO accountTag : accountTags)
            {
                // insert a new tag record
                operations.addAll(Tag.getContentProviderOperations(GalvotorProvider.BASE_TAGS_URI, accountTag.tag));

                // insert a new join table record
                builder = ContentProviderOperation.newInsert(GalvotorProvider.BASE_CONFERENCES_TAGS_URI);
                builder.withValue("conference_id", conferenceId);
                // The join row links to the tag by the tag's own id, so accountTag.tag must be
                // non-null.
                builder.withValue("tag_id", accountTag.tag.id);
                builder.withValue("item_key_id", accountTag.itemKeyId);
                operations.add(builder.build());
            }
        }

        return operations;
    }

    public static void update(Context ctx, long conferenceId, List<AccountTagDTO> accountTags) throws Exception
    {
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        operations.addAll(getUpdateOperations(ctx, conferenceId, accountTags));

    	ContentResolver contentResolver = ctx.getContentResolver();

        // The list always holds at least the delete, so the batch is applied on every call.
        if(!operations.isEmpty())
        {
            contentResolver.applyBatch("com.galvotor.slaagc2015.contentproviders.GalvotorProvider", operations);
        }

        // Observers of both the conferences and the tags URIs are notified; the join table URI is
        // not.
        contentResolver.notifyChange(GalvotorProvider.BASE_CONFERENCES_URI, null, false);
        contentResolver.notifyChange(GalvotorProvider.BASE_TAGS_URI, null, false);

    }

    public static void sync(Config config, String updatedOn) throws Exception
    {
        String tagSyncedOn =
                ZSyncResult.getLastUpdatedRecordTime(config, SyncAccountTagsJob.class);

        // Only a result of exactly 1 starts the job; any other result skips the sync.
        if(DateUtils.compare(updatedOn, tagSyncedOn) == 1)
        {
            SyncAccountTagsJob job = new SyncAccountTagsJob(config);
            job.execute();
        }
    }
}
