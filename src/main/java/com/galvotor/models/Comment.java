/*
 * Comment model that adds storage and display helpers to the generated base class. Writes go
 * through CommentHandler, which turns DTOs into content provider operations; these are applied as
 * one batch, and then observers of the base comments URI are notified. Reads query the comment
 * detail URI and fill instances from cursor rows through createFromCursor. getCommentDTO works the
 * other way, turning a stored comment back into a DTO with its markup stripped and its about item
 * rebuilt.
 */
package com.galvotor.models;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;

import com.galvotor.R;
import com.galvotor.api.dto.CommentDTO;
import com.galvotor.api.dto.ItemDTO;
import com.galvotor.beanhandlers.CommentHandler;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.db.GalvotorDatabase;
import com.galvotor.models.gen.BaseComment;
import com.galvotor.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class Comment extends BaseComment
{
    /**
     * ORDER BY clauses for comment lists; the single entry sorts by path ascending.
     */
    public final static List<String> SORT_OPTIONS = new ArrayList<String>();
    /**
     * ORDER BY clauses for topic lists, indexed in step with getTopicSortDisplayOptions: index 0
     * sorts by item update time and then sort value, index 1 by reply count and then update time.
     * A new entry here needs a matching label there.
     */
    public static final List<String> TOPIC_SORT_OPTIONS = new ArrayList<String>();

    /**
     * Matches one markup tag: a '<', then any run of double-quoted text, single-quoted text or
     * characters other than quotes and '>', then a '>'. Quoted parts may hold '>' without ending
     * the tag, so <a href="x>y">link</a> reduces to link. The possessive *+ stops the group from
     * backtracking.
     */
    public static final String TAG_REGEX = "<(\"[^\"]*\"|'[^']*'|[^'\">]+)*+>";

    static
    {
        SORT_OPTIONS.add("comments.path ASC");

        TOPIC_SORT_OPTIONS.add("items.updated_on DESC, UPPER(items.sort_value) ASC");
        TOPIC_SORT_OPTIONS.add("replies DESC, items.updated_on DESC");
    }

    public static String[] getTopicSortDisplayOptions(Config config)
    {
        return new String[] {
                config.t(R.string.item_updated),
                config.t(R.string.comment_most_active) };
    }

    public static void createOrUpdate(Config config, List<CommentDTO> records) throws Exception
    {
        CommentHandler handler = new CommentHandler(config);

        ArrayList<ContentProviderOperation> operations;

        // Exhibitor builds pass the exhibitor id to the parser; other builds parse the records
        // alone.
        if(config.isExhibitorApp())
        {
            operations = handler.parse(config.getExhibitorId(), records);
        }
        else
        {
            operations = handler.parse(records);
        }

        // applyBatch is skipped when the handler produced nothing, but the change notification
        // below still fires.
        if(!operations.isEmpty())
        {
            config.getContext().getContentResolver().applyBatch(
                    "com.galvotor.slaagc2015.contentproviders.ConferenceProvider", operations);
        }

        config.getContext().getContentResolver().notifyChange(
                ConferenceProvider.BASE_COMMENTS_URI, null, false);
    }

    public static void createOrUpdate(Config config, CommentDTO record) throws Exception
    {
        CommentHandler handler = new CommentHandler(config);

        ArrayList<ContentProviderOperation> operations = handler.parse(record);

        if(!operations.isEmpty())
        {
            config.getContext().getContentResolver().applyBatch(
                    "com.galvotor.slaagc2015.contentproviders.ConferenceProvider", operations);
        }

        config.getContext().getContentResolver().notifyChange(
                ConferenceProvider.BASE_COMMENTS_URI, null, false);
    }

    public String getStrippedContent()
    {
        // Removes every tag match and keeps the text between tags; character entities are not
        // touched by the pattern.
        return getContent().replaceAll(TAG_REGEX, "");
    }

    public String getMetaData()
    {
        // Gives text such as "by <author> - <relative time>", with the time produced by
        // DateUtils.prettyTime from the update timestamp.
        return "by " + getAuthorName() + " - " + DateUtils.prettyTime(getUpdatedOn());
    }

    public static Comment findById(Config config, long id)
    {
        ContentResolver contentResolver = config.getContext().getContentResolver();

        // The id is appended as the last path segment, and config.buildUri then adjusts that URI
        // before the query.
        Uri uri = ContentUris.withAppendedId(ConferenceProvider.COMMENT_DETAIL_URI, id);

        Cursor cursor = contentResolver.query(config.buildUri(uri),
                ConferenceProvider.COMMENT_DETAIL_PROJECTION,
                null, null, null);

        Comment record = null;
        cursor.moveToFirst();

        // Each row overwrites record, so no row gives null and several rows give the last one.
        while(!cursor.isAfterLast())
        {
            record = createFromCursor(cursor);

            cursor.moveToNext();
        }

        cursor.close();

        return record;
    }

    public static Comment createFromCursor(Cursor cursor)
    {
        Comment comment = new Comment();
        comment.initFromCursor(cursor);

        return comment;
    }

    public static void delete(Config config, List<Long> commentIds) throws Exception
    {
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

        for(Long commentId : commentIds)
        {
            // Each id adds exactly one delete operation, so operations is empty only when
            // commentIds is empty.
            operations.addAll(getDeleteOperations(config, commentId));
        }

        // Unlike the single-id overload, an empty list neither touches the provider nor sends a
        // change notification.
        if(!operations.isEmpty())
        {
            config.getContentResolver().applyBatch(
                    "com.galvotor.slaagc2015.contentproviders.ConferenceProvider", operations);

            config.getContentResolver().notifyChange(ConferenceProvider.BASE_COMMENTS_URI,
                    null, false);
        }
    }

    public static void delete(Config config, Long commentId) throws Exception
    {
        ArrayList<ContentProviderOperation> operations = getDeleteOperations(config, commentId);
        ContentResolver contentResolver = config.getContentResolver();

        if(!operations.isEmpty())
        {
            contentResolver.applyBatch(
                    "com.galvotor.slaagc2015.contentproviders.ConferenceProvider", operations);
        }

        contentResolver.notifyChange(ConferenceProvider.BASE_COMMENTS_URI,
                null, false);
    }

    /**
     * Returns a one-element list holding a delete by _id on the comments URI. The list form lets
     * delete(Config, List) join several ids into one batch.
     */
    public static ArrayList<ContentProviderOperation> getDeleteOperations(Config config, Long commentId)
    {
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

        Uri uri = config.buildUri(ConferenceProvider.BASE_COMMENTS_URI);
        ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(uri);

        String selection = "_id = ?";
        String[] selectionArgs = { commentId.toString() };

        builder.withSelection(selection, selectionArgs);

        operations.add(builder.build());

        return operations;
    }

    public CommentDTO getCommentDTO()
    {
        CommentDTO comment = new CommentDTO();

        comment.id = getId();
        comment.authorId = getAuthorId();
        comment.subject = getSubject();
        // The DTO carries the tag-stripped content, not the stored markup.
        comment.content = getStrippedContent();
        comment.updatedOn = getUpdatedOn();
        comment.parent = getParent();
        comment.parentId = getParentId();
        comment.status = getStatus();
        comment.path = getPath();

        ItemDTO item = new ItemDTO();
        item.id = getAboutId();
        // The about item is rebuilt from the stored about id and type id; the type is mapped to a
        // class by GalvotorDatabase.
        item.type = GalvotorDatabase.getTypeClass(getAboutTypeId());

        comment.about = item;

        return comment;
    }
}
