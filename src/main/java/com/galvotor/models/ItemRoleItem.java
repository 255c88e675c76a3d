/*
 * Describes a typed link from a source item to a target item under a numeric role, with factories
 * that fix the source and target type codes for common pairings. exists looks up a stored link by
 * all five fields through the conference provider. The factories only set fields and write
 * nothing.
 */
package com.galvotor.models;

import android.content.ContentResolver;
import android.database.Cursor;

import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.models.gen.BaseItemRoleItem;

public class ItemRoleItem extends BaseItemRoleItem {
    /**
     * Role codes passed as roleId. Nothing here checks that a role fits the source and target
     * types.
     */
    public static final int ROLE_EXHIBITOR_FOLLOWER = 3000;
    public static final int ROLE_EXHIBITOR_CONTACT = 3001;
    public static final int ROLE_USER_CONTACT = 2000;
    public static final int ROLE_EVENT_ATTENDEE = 4000;
    public static final int ROLE_EVENT_SPEAKER = 4001;
    public static final int ROLE_MEETING_PARTICIPANT = 6000;
    public static final int ROLE_POSTER_EVENT = 8000;
    public static final int ROLE_POSTER_MY = 8001;

    /**
     * General factory: the caller supplies the source type, and the target is a user of type 2.
     */
    public static ItemRoleItem itemRoleUser(long itemId, int itemTypeId, int roleId, long userId) {
        ItemRoleItem i = new ItemRoleItem();
        i.setSourceId(itemId);
        i.setSourceTypeId(itemTypeId);
        i.setRoleId(roleId);
        i.setTargetId(userId);
        i.setTargetTypeId(2);
        return i;
    }

    public static ItemRoleItem exhibitorRoleUser(long exhibitorId, int roleId, long userId) {
        ItemRoleItem i = new ItemRoleItem();
        i.setSourceId(exhibitorId);
        i.setSourceTypeId(3);
        i.setRoleId(roleId);
        i.setTargetId(userId);
        i.setTargetTypeId(2);
        return i;
    }

    /**
     * Delegates with a null info, so the link carries no extra text.
     */
    public static ItemRoleItem eventRoleUser(long eventId, int roleId, long userId) {
        return eventRoleUser(eventId, roleId, null, userId);
    }

    public static ItemRoleItem eventRoleUser(long eventId, int roleId, String info, long userId) {
        ItemRoleItem i = new ItemRoleItem();
        i.setSourceId(eventId);
        i.setSourceTypeId(4);
        i.setRoleId(roleId);
        i.setTargetId(userId);
        i.setTargetTypeId(2);
        i.setInfo(info);
        return i;
    }

    /**
     * Sets source type 4, the same code eventRoleUser uses.
     */
    public static ItemRoleItem meetingRoleUser(long meetingId, int roleId, String info, long userId) {
        ItemRoleItem i = new ItemRoleItem();
        i.setSourceId(meetingId);
        i.setSourceTypeId(4);
        i.setRoleId(roleId);
        i.setTargetId(userId);
        i.setTargetTypeId(2);
        i.setInfo(info);
        return i;
    }

    /**
     * Same as meetingRoleUser, except the target has type 3, the code exhibitorRoleUser uses for
     * its source.
     */
    public static ItemRoleItem meetingRoleExhibitor(long meetingId, int roleId, String info, long exhibitorId) {
        ItemRoleItem i = new ItemRoleItem();
        i.setSourceId(meetingId);
        i.setSourceTypeId(4);
        i.setRoleId(roleId);
        i.setTargetId(exhibitorId);
        i.setTargetTypeId(3);
        i.setInfo(info);
        return i;
    }

    public static ItemRoleItem userRoleUser(long sourceUserId, int roleId, long targetUserId) {
        ItemRoleItem i = new ItemRoleItem();
        i.setSourceId(sourceUserId);
        i.setSourceTypeId(2);
        i.setRoleId(roleId);
        i.setTargetId(targetUserId);
        i.setTargetTypeId(2);
        return i;
    }

    public static ItemRoleItem posterRoleUser(long posterId, int roleId, long userId) {
        ItemRoleItem i = new ItemRoleItem();
        i.setSourceId(posterId);
        i.setSourceTypeId(7);
        i.setRoleId(roleId);
        i.setTargetId(userId);
        i.setTargetTypeId(2);
        return i;
    }

    /**
     * Links a poster (type 7) to a target of type 4 instead of a user.
     */
    public static ItemRoleItem posterRoleEvent(long posterId, int roleId, long eventId) {
        ItemRoleItem i = new ItemRoleItem();
        i.setSourceId(posterId);
        i.setSourceTypeId(7);
        i.setRoleId(roleId);
        i.setTargetId(eventId);
        i.setTargetTypeId(4);
        return i;
    }

    /**
     * Returns true when at least one stored link matches role, source id, source type, target id
     * and target type; duplicate rows still give true. A null cursor counts as not found. The
     * cursor is closed before returning.
     */
    public static boolean exists(Config config, ItemRoleItem itemRoleItem) {
        boolean exists = false;

        ContentResolver resolver = config.getContentResolver();

        String selection;
        String[] selectionArgs;
        Cursor c;

        selection = "role_id = ? AND source_id = ? AND source_type_id = ? AND target_id = ? AND target_type_id = ?";
        selectionArgs = new String[] {String.valueOf(itemRoleItem.getRoleId()),
                String.valueOf(itemRoleItem.getSourceId()),
                String.valueOf(itemRoleItem.getSourceTypeId()),
                String.valueOf(itemRoleItem.getTargetId()),
                String.valueOf(itemRoleItem.getTargetTypeId())};
        c = resolver.query(config.buildUri(ConferenceProvider.BASE_ITEMS_ROLES_ITEMS_URI),
                ConferenceProvider.BASE_ITEMS_ROLES_ITEMS_PROJECTION,
                selection, selectionArgs, null);

        if (c != null) {
            if (c.getCount() > 0) {
                exists = true;
            }

            c.close();
        }

        return exists;
    }
}
