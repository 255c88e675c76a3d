/*
 * Reads and writes menu items stored through the conference content provider, where each item's
 * dotted path (such as "3.3.1") places it in a tree and its level gives its depth. The static
 * query methods build a conference-scoped URI through Config, run a filtered query sorted by path,
 * and turn each row into a ZMenuItem with createFromCursor. Instance methods derive per-item data
 * from the path and action type: the item's position among its siblings, its children, and the
 * screen name or content URI its action type maps to. Writes go the other way: MenuItemDTO lists
 * become provider operations through MenuItemHandler, are applied as one batch, and are followed
 * by a change notification on the menu-items URI. sync compares a given modification date with the
 * last stored sync time to decide whether a menu sync job should run.
 */
package com.galvotor.models;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.galvotor.api.dto.MenuItemDTO;
import com.galvotor.beanhandlers.MenuItemHandler;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.jobs.SyncMenuItemsJob;
import com.galvotor.models.actions.Action;
import com.galvotor.models.gen.BaseMenuItem;
import com.galvotor.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class ZMenuItem extends BaseMenuItem {

    /**
     * Delegates to Action, so the result depends only on the stored action type, and two items
     * with the same type give the same class name.
     */
    public String getClassName() {
        return Action.getClassName(getActionType());
    }

    /**
     * Uses the same delegation as getClassName, but asks Action whether the action type's screen
     * is a fragment.
     */
    public boolean isFragment() {
        return Action.isFragment(getActionType());
    }

    /**
     * Takes the last dotted segment of the path as the item's position among its siblings. For
     * "3.3.2", lastIndexOf gives 3, the pre-increment moves past the dot to 4, and substring
     * yields "2", so the result is 2.
     */
    public int getIndex() {
        int lastDotIndex = getPath().lastIndexOf(".");
        // When the path has no dot, lastIndexOf returns -1 and the increment makes it 0, so the
        // whole path is parsed and "9" gives 9. A non-numeric last segment makes parseInt throw
        // NumberFormatException.
        String indexString = getPath().substring(++lastDotIndex);

        return Integer.parseInt(indexString);
    }

     /*  Properties
     -----------------------*/

    public ArrayList<ZMenuItem> children(Config config) {
        // Passes true, so this overload always queries the children, whatever showChildren
        // reports.
        return children(config, true);
    }

    /**
     * Children are rows one level deeper whose path starts with this path plus a dot. For path
     * "3.3" at level 2, the query asks for level 3 and LIKE "3.3.%", which matches "3.3.1" to
     * "3.3.3". The method returns null rather than an empty list when both childrenViewable and
     * showChildren are false. Config's anonymous-user flag decides whether items that need
     * authentication are filtered out.
     */
    public ArrayList<ZMenuItem> children(Config config, boolean childrenViewable) {
        return (childrenViewable || showChildren()) ?
            ZMenuItem.getMenuItems(config.getContext(), config.getConferenceId(), getPath(), getLevel()+1, config.isAnonymousUser()) :
            null;
    }

    public boolean showChildren() {
        // Only the ACCOUNT_SETTINGS action type hides children. A null action type makes equals
        // throw NullPointerException.
        return !getActionType().equals("ACCOUNT_SETTINGS");
    }


    /*  Class Methods
     -----------------------*/

    public static ArrayList<ZMenuItem> getMenuItems(Context context, long conferenceId, String basePath, int level, boolean checkAuthentication) {
        // Returns the items directly under basePath at the given level, in path order. A fresh
        // Config scoped to conferenceId builds the provider URI.
        Config config = new Config(context, conferenceId);
        ArrayList<ZMenuItem> menuItems = new ArrayList<ZMenuItem>();

        ContentResolver resolver = context.getContentResolver();
        Uri uri = config.buildUri(ConferenceProvider.BASE_MENU_ITEMS_URI);
        // The level filter keeps deeper rows out, because LIKE "3.%" on its own would also match
        // grandchildren such as "3.3.1" under "3".
        String selection = "menu_items.level = ? AND menu_items.path LIKE ?";
        // Rows whose authentication_required equals 1 are dropped only when checkAuthentication is
        // true.
        if (checkAuthentication) selection += " AND menu_items.authentication_required != 1";
        // The trailing ".%" makes the item at basePath itself fail the match, since its path has
        // no dot after the prefix.
        String[] selectionArgs = new String[]{
            Integer.toString(level),
            basePath + ".%"
        };

        // The sort compares paths as text, and that order is the order in which the items are
        // returned.
        String sortBy = "path ASC";
        Cursor cursor = resolver.query(
            uri, ConferenceProvider.BASE_MENU_ITEMS_PROJECTION, selection, selectionArgs, sortBy
        );

        // On an empty cursor isAfterLast is already true, so the loop adds nothing and an empty
        // list is returned.
        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
            menuItems.add(ZMenuItem.createFromCursor(cursor));
            cursor.moveToNext();
        }
        cursor.close();

        return menuItems;
    }

    /**
     * The loop overwrites menuItem on each row, so when several items share the action type, the
     * last one in path order is returned. Null is returned when no item matches.
     */
    public static ZMenuItem getMenuItemByActionType(Config config, String actiontype) {
        ZMenuItem menuItem = null;

        ContentResolver resolver = config.getContentResolver();
        Uri uri = config.buildUri(ConferenceProvider.BASE_MENU_ITEMS_URI);
        String selection = "menu_items.action_type = ?";
        String[] selectionArgs = new String[]{actiontype};
        String sortBy = "path ASC";
        Cursor cursor = resolver.query(
                uri, ConferenceProvider.BASE_MENU_ITEMS_PROJECTION, selection, selectionArgs, sortBy
        );

        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
            menuItem = ZMenuItem.createFromCursor(cursor);
            cursor.moveToNext();
        }
        cursor.close();

        return menuItem;
    }

    /**
     * The drawer shows levels 1 and 2 whose path text begins with "12". The prefix is written into
     * the SQL itself, so the query passes no selection arguments.
     */
    public static ArrayList<ZMenuItem> getMenuItemsForDrawer(Context context, long conferenceId) {
        Config config = new Config(context, conferenceId);
        ArrayList<ZMenuItem> menuItems = new ArrayList<ZMenuItem>();

        ContentResolver resolver = context.getContentResolver();
        Uri uri = config.buildUri(ConferenceProvider.BASE_MENU_ITEMS_URI);
        String selection = "menu_items.level IN (1,2) AND menu_items.path LIKE '12%'";
        String sortBy = "path ASC";
        Cursor cursor = resolver.query(
                uri, ConferenceProvider.BASE_MENU_ITEMS_PROJECTION, selection, null, sortBy
        );

        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
            menuItems.add(ZMenuItem.createFromCursor(cursor));
            cursor.moveToNext();
        }
        cursor.close();

        return menuItems;
    }

    /**
     * Returns dashboard items at the requested level whose path starts with "9", or with "3" when
     * Config reports an exhibitor app. The "3" prefix matches the paths that
     * recreateExhibitorMenuItems writes.
     */
    public static ArrayList<ZMenuItem> getDashboardMenuItems(Context context, long conferenceId, int level) {
        Config config = new Config(context, conferenceId);
        ArrayList<ZMenuItem> menuItems = new ArrayList<ZMenuItem>();

        ContentResolver resolver = context.getContentResolver();
        Uri uri = config.buildUri(ConferenceProvider.BASE_MENU_ITEMS_URI);
        String path = "9%";

        if(config.isExhibitorApp()) {
            path = "3%";
        }

        String selection = "menu_items.level = ? AND menu_items.path LIKE ?";
        String[] selectionArgs = { Integer.toString(level), path };
        String sortBy = "path ASC";
        Cursor cursor = resolver.query(
                uri, ConferenceProvider.BASE_MENU_ITEMS_PROJECTION, selection, selectionArgs, sortBy
        );

        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
            menuItems.add(ZMenuItem.createFromCursor(cursor));
            cursor.moveToNext();
        }
        cursor.close();

        return menuItems;
    }

    /**
     * Looks up a single item by _id. The loop keeps the last matching row, and null is returned
     * when no row has that id.
     */
    public static ZMenuItem getMenuItemById(Context context, long conferenceId, long id) {
        Config config = new Config(context, conferenceId);
        ZMenuItem menuItem = null;

        ContentResolver resolver = context.getContentResolver();
        Uri uri = config.buildUri(ConferenceProvider.BASE_MENU_ITEMS_URI);
        String selection = "menu_items._id = ?";
        String[] selectionArgs = new String[]{Long.toString(id)};
        String sortBy = "path ASC";
        Cursor cursor = resolver.query(
                uri, ConferenceProvider.BASE_MENU_ITEMS_PROJECTION, selection, selectionArgs, sortBy
        );

        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
            menuItem = ZMenuItem.createFromCursor(cursor);
            cursor.moveToNext();
        }
        cursor.close();

        return menuItem;
    }

    // writes a fixed set of menu items for the exhibitor app
    public static void recreateExhibitorMenuItems(Config config) throws Exception {
        // Builds eight items: five entries from 3.1 to 3.5, plus three message folders from 3.3.1
        // to 3.3.3 nested under Messages at 3.3. Because of that nesting, the children of "3.3"
        // resolve to Inbox, Sent and Archive. Each item carries a literal English label and "none"
        // as its i18nKey.
        ContentResolver resolver = config.getContentResolver();
        List<MenuItemDTO> menuItems = new ArrayList<MenuItemDTO>();

        MenuItemDTO item = new MenuItemDTO();
        item.path = "3.1";
        item.actionType = "LEADS_VIEW";
        item.i18nLabel = "Leads";
        item.i18nKey = "none";
        menuItems.add(item);

        item = new MenuItemDTO();
        item.path = "3.2";
        item.actionType = "QR_SCANNER_VIEW";
        item.i18nLabel = "QR Scanner";
        item.i18nKey = "none";
        menuItems.add(item);

        item = new MenuItemDTO();
        item.path = "3.3";
        item.actionType = "MESSAGES_VIEW";
        item.i18nLabel = "Messages";
        item.i18nKey = "none";
        menuItems.add(item);

        item = new MenuItemDTO();
        item.path = "3.3.1";
        item.actionType = "MESSAGES_INBOX_VIEW";
        item.i18nLabel = "Inbox";
        item.i18nKey = "none";
        menuItems.add(item);

        item = new MenuItemDTO();
        item.path = "3.3.2";
        item.actionType = "MESSAGES_SENT_VIEW";
        item.i18nLabel = "Sent";
        item.i18nKey = "none";
        menuItems.add(item);

        item = new MenuItemDTO();
        item.path = "3.3.3";
        item.actionType = "MESSAGES_ARCHIVE_VIEW";
        item.i18nLabel = "Archive";
        item.i18nKey = "none";
        menuItems.add(item);

        item = new MenuItemDTO();
        item.path = "3.4";
        item.actionType = "ADD_LEAD_VIEW";
        item.i18nLabel = "Add a Lead";
        item.i18nKey = "none";
        menuItems.add(item);

        item = new MenuItemDTO();
        item.path = "3.5";
        item.actionType = "MY_QR_CODE_VIEW";
        item.i18nLabel = "My Exhibitor QR Code";
        item.i18nKey = "none";
        menuItems.add(item);

        // MenuItemHandler decides which insert, update or delete operations the DTO list becomes;
        // this method only applies them.
        MenuItemHandler menuItemHandler = new MenuItemHandler(config);

        ArrayList<ContentProviderOperation> cpo = menuItemHandler.parse(menuItems);

        // applyBatch is skipped for an empty operation list, but notifyChange still fires, so
        // observers of the menu-items URI requery either way. Errors thrown by applyBatch
        // propagate through the declared Exception.
        if(!cpo.isEmpty()) {
            resolver.applyBatch("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", cpo);
        }

        resolver.notifyChange(ConferenceProvider.BASE_MENU_ITEMS_URI, null, false);
    }

    /**
     * Follows the same write path as recreateExhibitorMenuItems, but with a list supplied by the
     * caller.
     */
    public static void recreate(Config config, List<MenuItemDTO> menuItems) throws Exception{
        config.getContext();
        ContentResolver resolver = config.getContentResolver();

        MenuItemHandler menuItemHandler = new MenuItemHandler(config);

        ArrayList<ContentProviderOperation> cpo = menuItemHandler.parse(menuItems);

        if(!cpo.isEmpty()) {
            resolver.applyBatch("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", cpo);
        }

        resolver.notifyChange(ConferenceProvider.BASE_MENU_ITEMS_URI, null, false);
    }

    /**
     * Maps an action type to the provider URI that lists its content. Any type not in the chain,
     * such as MESSAGES_VIEW or MAPS_VIEW, gives null, and a null actionType throws
     * NullPointerException.
     */
    public static Uri getBaseUri(String actionType) {
        return actionType.equals("EVENTS_VIEW") ?
            ConferenceProvider.PARENT_SESSIONS_URI :
            actionType.equals("SCHEDULE_VIEW") ?
                ConferenceProvider.SCHEDULE_URI :
                actionType.equals("USERS_VIEW") ?
                    ConferenceProvider.ATTENDEES_URI :
                    actionType.equals("MY_CONTACTS_VIEW") ?
                        ConferenceProvider.MY_CONTACTS_URI :
                        actionType.equals("EXHIBITORS_VIEW") ?
                            ConferenceProvider.EXHIBITORS_URI :
                            actionType.equals("SPONSORS_VIEW") ?
                                ConferenceProvider.SPONSORS_URI :
                                actionType.equals("MY_EXHIBITORS_VIEW") ?
                                    ConferenceProvider.MY_EXHIBITORS_URI :
                                    actionType.equals("DISCOVER_USERS_VIEW") ?
                                        ConferenceProvider.DISCOVER_USERS_URI :
                                        actionType.equals("DISCOVER_EVENTS_VIEW") ?
                                            ConferenceProvider.DISCOVER_SESSIONS_URI :
                                            actionType.equals("DISCOVER_EXHIBITORS_VIEW") ?
                                                ConferenceProvider.DISCOVER_EXHIBITORS_URI :
                                                actionType.equals("CHATTER_VIEW") ?
                                                    ConferenceProvider.CHATTER_URI :
                                                    actionType.equals("CHECK_IN_VIEW") ?
                                                        ConferenceProvider.CHECK_INS_URI :
                                                        actionType.equals("MESSAGES_INBOX_VIEW") ?
                                                            ConferenceProvider.INBOX_URI :
                                                            actionType.equals("MESSAGES_SENT_VIEW") ?
                                                                ConferenceProvider.SENT_URI :
                                                                actionType.equals("MESSAGES_ARCHIVE_VIEW") ?
                                                                    ConferenceProvider.ARCHIVED_URI :
                                                                    actionType.equals("MEETINGS_VIEW") ?
                                                                        ConferenceProvider.MEETINGS_URI :
                                                                        actionType.equals("LEADS_VIEW") ?
                                                                            ConferenceProvider.LEADS_URI :
                                                                            null;
    }

    /**
     * Maps this item's action type to a path-style screen name, or to null for types not listed.
     * The three discover subtypes share "/tag/match" and differ only in the item_key_id query
     * value. The chain covers more types than getBaseUri; MESSAGES_VIEW, for example, gives
     * "/message" but has no base URI.
     */
    public String getScreenName() {
        return getActionType().equals("EVENTS_VIEW") ?
            "/event" :
            getActionType().equals("SCHEDULE_VIEW") ?
                "/event/rsvp" :
                getActionType().equals("USERS_VIEW") ?
                    "/user" :
                    getActionType().equals("MY_CONTACTS_VIEW") ?
                        "/role/contacts" :
                        getActionType().equals("EXHIBITORS_VIEW") ?
                            "/exhibitor/exhibitor" :
                            getActionType().equals("SPONSORS_VIEW") ?
                                "/exhibitor/sponsor" :
                                getActionType().equals("MY_EXHIBITORS_VIEW") ?
                                    "/role/exhibitors" :
                                    getActionType().equals("DISCOVER_VIEW") ?
                                        "/tag/match" :
                                        getActionType().equals("DISCOVER_USERS_VIEW") ?
                                            "/tag/match?item_key_id=1" :
                                            getActionType().equals("DISCOVER_EVENTS_VIEW") ?
                                                "/tag/match?item_key_id=9" :
                                                getActionType().equals("DISCOVER_EXHIBITORS_VIEW") ?
                                                    "/tag/match?item_key_id=11" :
                                                    getActionType().equals("CHATTER_VIEW") ?
                                                        "/check_in/chatter" :
                                                        getActionType().equals("CHECK_IN_VIEW") ?
                                                            "/check_in/check_in" :
                                                            getActionType().equals("MESSAGES_VIEW") ?
                                                                "/message" :
                                                                getActionType().equals("MESSAGES_INBOX_VIEW") ?
                                                                    "/message/inbox" :
                                                                    getActionType().equals("MESSAGES_SENT_VIEW") ?
                                                                        "/message/sent" :
                                                                        getActionType().equals("MESSAGES_ARCHIVE_VIEW") ?
                                                                            "/message/archive" :
                                                                            getActionType().equals("MEETINGS_VIEW") ?
                                                                                "/meeting" :
                                                                                getActionType().equals("MAPS_VIEW") ?
                                                                                    "/map" :
                                                                                    getActionType().equals("QR_SCANNER_VIEW") ?
                                                                                      "/qrscanner" :
                                                                                      getActionType().equals("MY_CONFERENCE_VIEW") ?
                                                                                        "/my_conference" :
                                                                                        null;
    }

    /**
     * Starts SyncMenuItemsJob only when the given date is newer than the newest stored sync time
     * for that job class. When no run has been stored, getLastUpdatedRecordTime falls back to
     * DEFAULT_LAST_UPDATED_TIME, so any later date triggers a sync.
     */
    public static void sync(Config config, String modificationDate) throws Exception {

        String lastModified = ZSyncResult.getLastUpdatedRecordTime(config, SyncMenuItemsJob.class);

        // 1: modificationDate is later than the last synced record
        if(DateUtils.compare(modificationDate, lastModified) == 1) {
            new SyncMenuItemsJob(config).execute();
        }
    }

    /**
     * Reads only the cursor's current row and does not move the cursor, so callers advance it
     * themselves.
     */
    public static ZMenuItem createFromCursor(Cursor cursor) {
        ZMenuItem object = new ZMenuItem();
        object.initFromCursor(cursor);
        return object;
    }
}
