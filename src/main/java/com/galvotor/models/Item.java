/*
 * Keeps the "my list" flag of items and the role links that tie items to the current user, and
 * builds cascading item deletes. clearMyListOperations, addToMyListOperations and
 * getDeleteOperations only assemble ContentProviderOperation lists. updateMyList and addToMyList
 * apply those lists in one batch to the conference provider, then notify the URI that
 * getNotificationUri picks for the item type. removeFromMyList calls the resolver directly
 * instead. Every item query here matches on both z_id and z_type_id.
 */
package com.galvotor.models;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.galvotor.R;
import com.galvotor.api.dto.ItemDTO;
import com.galvotor.beanhandlers.ItemRoleItemHandler;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.models.gen.BaseItem;
import com.galvotor.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Item extends BaseItem {
    private static final String TAG = "Item";

    /**
     * SQL ORDER BY clauses matched by index to getSortDisplayOptions. Index 2, for example, sorts
     * by newest updated_on, breaks ties by case-insensitive sort_value, and is labelled
     * item_updated. Reordering or adding an entry needs the same change to the labels.
     */
    public static final List<String> SORT_OPTIONS = new ArrayList<String>();

    static {
        SORT_OPTIONS.add("z_type_id ASC, UPPER(items.sort_value) ASC");
        SORT_OPTIONS.add("UPPER(items.sort_value) ASC");
        SORT_OPTIONS.add("items.updated_on DESC, UPPER(items.sort_value) ASC");
    }

    /**
     * Returns localized labels in the same order as SORT_OPTIONS, so one picker position indexes
     * both.
     */
    public static String[] getSortDisplayOptions(Config config) {
        return new String[] {
                config.t(R.string.item_type),
                config.t(R.string.item_name),
                config.t(R.string.item_updated)
        };
    }

    /**
     * Builds two operations that, applied in order, forget the user's list for one type. First it
     * deletes every link in which the user (target type 2) holds roleId. Then it resets is_mine to
     * 0 on items of typeId. The link delete has no source type filter, so it removes that role for
     * the user across all item types.
     */
    public static ArrayList<ContentProviderOperation> clearMyListOperations(Config config, int typeId, int roleId) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        ContentProviderOperation.Builder op;

        Uri baseUri = config.buildUri(ConferenceProvider.BASE_ITEMS_ROLES_ITEMS_URI);
        op = ContentProviderOperation.newDelete(baseUri);
        op.withSelection("target_id = ? AND  target_type_id = ? AND role_id = ?",
                         new String[]{String.valueOf(config.getUserId()),
                                      String.valueOf(2), String.valueOf(roleId)});
        ops.add(op.build());

        baseUri = config.buildUri(ConferenceProvider.BASE_ITEMS_URI);
        op = ContentProviderOperation.newUpdate(baseUri);
        op.withValue("is_mine", 0);
        // events (type 4) only clear rows with a non-negative id
        if (typeId == 4) {
            op.withSelection("items.z_type_id = ? AND items.z_id >= 0",
                    new String[]{String.valueOf(typeId)});
        } else {
            op.withSelection("items.z_type_id = ?",
                    new String[]{String.valueOf(typeId)});
        }
        ops.add(op.build());

        return ops;
    }

    /**
     * Replaces the user's list for a type with exactly the given items. The clear operations come
     * first, so the later adds set is_mine to 1 only on the new items. With three items the batch
     * holds 2 + 3 × 2 = 8 operations. The clear step always adds two, so the batch always runs,
     * and an empty list just empties the user's list.
     */
    public static void updateMyList(Config config, int typeId, int roleId, List<ItemDTO> items) throws Exception {
        ContentResolver resolver = config.getContentResolver();

        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

        ops.addAll(clearMyListOperations(config, typeId, roleId));

        // add items to update operations
        for (ItemDTO itemDTO : items) {
            // Each link has the item as source, with the given type and role, and the current user
            // as target.
            ItemRoleItem itemRoleItem = ItemRoleItem.itemRoleUser(itemDTO.id, typeId, roleId,
                    config.getUserId());
            ops.addAll(addToMyListOperations(config, itemRoleItem));
        }

        // execute all operations as a batch
        if (!ops.isEmpty()) {
            resolver.applyBatch("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", ops);
        }

        // The notification goes to the type's base URI, not the built URI used for the operations.
        resolver.notifyChange(getNotificationUri(typeId), null, false);
    }

    /**
     * Returns two operations. The first sets is_mine to 1 on the item whose z_id and z_type_id
     * equal the link's source id and type. The second is the operation ItemRoleItemHandler builds
     * for the link. If no item row matches, the update changes nothing, but the link operation is
     * still returned.
     */
    public static ArrayList<ContentProviderOperation> addToMyListOperations(Config config, ItemRoleItem itemRoleItem) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        ContentProviderOperation.Builder op;

        Uri baseUri = config.buildUri(ConferenceProvider.BASE_ITEMS_URI);
        String selection = "items.z_id = ? AND items.z_type_id = ?";
        String[] selectionArgs = {String.valueOf(itemRoleItem.getSourceId()),
                String.valueOf(itemRoleItem.getSourceTypeId())};
        op = ContentProviderOperation.newUpdate(baseUri);
        op.withValue("is_mine", 1);
        op.withSelection(selection, selectionArgs);
        ops.add(op.build());

        ItemRoleItemHandler itemRoleItemHandler = new ItemRoleItemHandler(config);
        ops.add(itemRoleItemHandler.parse(itemRoleItem));
        return ops;
    }

    /**
     * Any exception is logged and not rethrown, so notifyChange runs only after the batch
     * succeeds.
     */
    public static void addToMyList(Config config, ItemRoleItem itemRoleItem) {
        try {
            ContentResolver resolver = config.getContentResolver();

            ArrayList<ContentProviderOperation> ops = addToMyListOperations(config, itemRoleItem);

            // execute all operations as a batch
            resolver.applyBatch("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", ops);
            resolver.notifyChange(getNotificationUri(itemRoleItem.getSourceTypeId()), null, false);

        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }

    }

    /**
     * Maps an item type to the base URI observers watch: 2 to users, 7 to posters, 4 to events and
     * 3 to exhibitors. Any other value, such as 5, maps to BASE_CONTENT_URI. The result is not
     * passed through config.buildUri.
     */
    public static Uri getNotificationUri(int typeId) {
        Uri baseBaseUri;
        switch (typeId) {
            case 2:
                baseBaseUri = ConferenceProvider.BASE_USERS_URI;
                break;

            case 7:
                baseBaseUri = ConferenceProvider.BASE_POSTERS_URI;
                break;

            case 4:
                baseBaseUri = ConferenceProvider.BASE_EVENTS_URI;
                break;

            case 3:
                baseBaseUri = ConferenceProvider.BASE_EXHIBITORS_URI;
                break;

            default:
                baseBaseUri = ConferenceProvider.BASE_CONTENT_URI;
        }

        return baseBaseUri;
    }

    /**
     * Makes two direct resolver calls, not a batch. It resets is_mine on the item, then deletes
     * only the link whose five fields all match, so other roles the user holds on that item
     * remain. Exceptions reach the caller.
     */
    public static void removeFromMyList(Config config, ItemRoleItem itemRoleItem) {
        ContentResolver resolver = config.getContentResolver();

        Uri updateUri = config.buildUri(ConferenceProvider.BASE_ITEMS_URI);
        ContentValues row = new ContentValues();
        row.put("is_mine", 0);
        String selection = "items.z_id = ? AND items.z_type_id = ?";
        String[] selectionArgs = {String.valueOf(itemRoleItem.getSourceId()),
                String.valueOf(itemRoleItem.getSourceTypeId())};
        resolver.update(updateUri, row, selection, selectionArgs);

        selection = "source_id = ? AND source_type_id = ? AND role_id = ? AND target_id = ? AND target_type_id = ?";
        selectionArgs = new String[] {String.valueOf(itemRoleItem.getSourceId()),
                String.valueOf(itemRoleItem.getSourceTypeId()),
                String.valueOf(itemRoleItem.getRoleId()),
                String.valueOf(itemRoleItem.getTargetId()),
                String.valueOf(itemRoleItem.getTargetTypeId())};
        Uri deleteUri = config.buildUri(ConferenceProvider.BASE_ITEMS_ROLES_ITEMS_URI);
        resolver.delete(deleteUri, selection, selectionArgs);

        resolver.notifyChange(getNotificationUri(itemRoleItem.getSourceTypeId()), null, false);
    }

    /**
     * Builds seven deletes for one item, each keyed by id and type. They cover the item row, its
     * tags, role links where it is the source, role links where it is the target, and its
     * addresses, phones and web links. Deleting both link directions leaves no link that names the
     * removed item. Nothing runs here; the caller applies the list.
     */
    public static ArrayList<ContentProviderOperation> getDeleteOperations(Config config,
                                                                          Long itemId, int itemTypeId) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

        Uri baseContentUri;
        ContentProviderOperation.Builder op;

        baseContentUri = config.buildUri(ConferenceProvider.BASE_ITEMS_URI);
        op = ContentProviderOperation.newDelete(baseContentUri);
        op.withSelection("z_id = ? AND z_type_id = ?",
                         new String[] {String.valueOf(itemId),
                                       String.valueOf(itemTypeId)});
        ops.add(op.build());

        baseContentUri = config.buildUri(ConferenceProvider.BASE_ITEMS_TAGS_URI);
        op = ContentProviderOperation.newDelete(baseContentUri);
        op.withSelection("z_id = ? AND z_type_id = ?",
                         new String[] {String.valueOf(itemId),
                                       String.valueOf(itemTypeId)});
        ops.add(op.build());

        baseContentUri = config.buildUri(ConferenceProvider.BASE_ITEMS_ROLES_ITEMS_URI);
        op = ContentProviderOperation.newDelete(baseContentUri);
        op.withSelection("source_id = ? AND source_type_id = ?",
                         new String[] {String.valueOf(itemId),
                                       String.valueOf(itemTypeId)});
        ops.add(op.build());

        baseContentUri = config.buildUri(ConferenceProvider.BASE_ITEMS_ROLES_ITEMS_URI);
        op = ContentProviderOperation.newDelete(baseContentUri);
        op.withSelection("target_id = ? AND target_type_id = ?",
                         new String[] {String.valueOf(itemId),
                                       String.valueOf(itemTypeId)});
        ops.add(op.build());

        baseContentUri = config.buildUri(ConferenceProvider.BASE_ADDRESSES_URI);
        op = ContentProviderOperation.newDelete(baseContentUri);
        op.withSelection("z_id = ? AND z_type_id = ?",
                         new String[] {String.valueOf(itemId),
                                       String.valueOf(itemTypeId)});
        ops.add(op.build());

        baseContentUri = config.buildUri(ConferenceProvider.BASE_PHONES_URI);
        op = ContentProviderOperation.newDelete(baseContentUri);
        op.withSelection("z_id = ? AND z_type_id = ?",
                        new String[]{String.valueOf(itemId),
                                     String.valueOf(itemTypeId)});
        ops.add(op.build());

        baseContentUri = config.buildUri(ConferenceProvider.BASE_WEB_LINKS_URI);
        op = ContentProviderOperation.newDelete(baseContentUri);
        op.withSelection("z_id = ? AND z_type_id = ?",
                         new String[]{String.valueOf(itemId),
                                      String.valueOf(itemTypeId)});
        ops.add(op.build());

        return ops;
    }
}
