/*
 * Produces insert operations for comments and, for each comment, the companion item rows built by
 * CommentItemHandler. The two-argument parse prepends a delete scoped to one exhibitor and then
 * reuses the list form, while the list and single-comment forms only insert. mExhibitorId is
 * shared state: it starts from the config in exhibitor apps, the two-argument parse overwrites it,
 * and getContentValues stamps it on every row. Which exhibitor id a row gets therefore depends on
 * call order.
 */
package com.galvotor.beanhandlers;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;

import com.galvotor.api.dto.CommentDTO;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.db.GalvotorDatabase;

import java.util.ArrayList;
import java.util.List;

public class CommentHandler extends BaseHandler {

    /**
     * Stays 0 unless the config is an exhibitor app or the two-argument parse has run.
     */
    private long mExhibitorId;

    public CommentHandler(Config config) {
        super(config);

        if (config.isExhibitorApp()) {
            mExhibitorId = config.getExhibitorId();
        }
    }

    public ArrayList<ContentProviderOperation> parse(long exhibitorId, List<CommentDTO> commentDTOs) {
        // Set before any rows are built, so the inserts below carry this exhibitor id.
        mExhibitorId = exhibitorId;

        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        Uri uri = buildUri(ConferenceProvider.BASE_COMMENTS_URI);

        ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(uri);

        // When exhibitorId is 0, no selection is set, so the delete is not limited to one
        // exhibitor and covers every row the comments URI addresses.
        if (exhibitorId != 0) {
            builder.withSelection(
                "comments.exhibitor_id = ?",
                new String[] { String.valueOf(exhibitorId) }
            );
        }

        ops.add(builder.build());

        // Call other parse(...), which handles adding the insert ops.

        ops.addAll(parse(commentDTOs));

        return ops;
    }

    public ArrayList<ContentProviderOperation> parse(List<CommentDTO> commentDTOs) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        Uri uri = buildUri(ConferenceProvider.BASE_COMMENTS_URI);

        // commentDTOs must be non-null. Each comment's insert is followed directly by its item
        // ops, so the comment and its item rows stay next to each other in the list.
        for (CommentDTO commentDTO : commentDTOs) {
            ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(uri);
            builder.withValues(getContentValues(commentDTO));
            ops.add(builder.build());

            CommentItemHandler commentItemHandler = new CommentItemHandler(getSyncConfig());

            ops.addAll(commentItemHandler.parse(commentDTO));
        }

        return ops;
    }

    /**
     * Gives the same ops as the list form does for one comment, with no delete.
     */
    public ArrayList<ContentProviderOperation> parse(CommentDTO commentDTO) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        Uri uri = buildUri(ConferenceProvider.BASE_COMMENTS_URI);

        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(uri);
        builder.withValues(getContentValues(commentDTO));
        ops.add(builder.build());

        CommentItemHandler commentItemHandler = new CommentItemHandler(getSyncConfig());

        ops.addAll(commentItemHandler.parse(commentDTO));

        return ops;
    }

    public ContentValues getContentValues(CommentDTO commentDTO) {
        ContentValues values = new ContentValues();

        values.put("_id", commentDTO.id);

        // Both null and the empty string become a NULL parent.
        if (TextUtils.isEmpty(commentDTO.parent)) {
            values.putNull("parent");
        } else {
            values.put("parent", commentDTO.parent);
        }

        // A parentId of 0 is treated as no parent and stored as NULL.
        if (commentDTO.parentId == 0) {
            values.putNull("parent_id");
        } else {
            values.put("parent_id", commentDTO.parentId);
        }

        values.put("path", commentDTO.path);
        values.put("author_id", commentDTO.authorId);
        values.put("about_id", commentDTO.about.id);
        // Unlike the check-in and collateral handlers, this lookup does not lowercase the about
        // type, so it must match a TYPES key exactly.
        values.put("about_type_id", GalvotorDatabase.TYPES.get(commentDTO.about.type));
        values.put("exhibitor_id", mExhibitorId);
        values.put("status", commentDTO.status);

        return values;
    }
}
