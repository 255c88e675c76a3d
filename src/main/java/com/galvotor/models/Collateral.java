/*
 * Stores and removes collateral rows belonging to an owner through the conference content
 * provider. createOrUpdate hands DTOs, with their parent ID and type, to CollateralHandler and
 * applies the resulting operations as one batch. Deletes either remove every row of one owner,
 * matched by owner_id and owner_type_id, or remove specific rows by _id. Observers of
 * BASE_COLLATERAL_URI are notified after changes. TYPES maps each collateral type key to a plural
 * display label.
 */
package com.galvotor.models;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.net.Uri;

import com.galvotor.api.dto.CollateralDTO;
import com.galvotor.beanhandlers.CollateralHandler;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.models.gen.BaseCollateral;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Collateral extends BaseCollateral {
    private static final String TAG = "Collateral";

    /**
     * Each of these keys has a display label in TYPES.
     */
    public static final String COLLATERAL_TYPE_IMAGE = "image";
    public static final String COLLATERAL_TYPE_DOCUMENT = "document";
    public static final String COLLATERAL_TYPE_IFRAME = "iframe";
    public static final String COLLATERAL_TYPE_LINK = "link";
    public static final String COLLATERAL_TYPE_FLICKR = "flickr";
    public static final String COLLATERAL_TYPE_AUDIO = "audio";
    public static final String COLLATERAL_TYPE_SONIC = "sonic_foundry";
    public static final String COLLATERAL_TYPE_YOUTUBE = "youtube";
    public static final String COLLATERAL_TYPE_FLASH = "flash";
    public static final String COLLATERAL_TYPE_VIDEO = "video";
    public static final String COLLATERAL_TYPE_RAW = "raw";

    /**
     * Public mutable static list, filled once by the static block further down with a single
     * case-insensitive name ordering.
     */
    public static final ArrayList<String> SORT_OPTIONS = new ArrayList<String>();
    /**
     * A HashMap, so iterating the labels does not follow insertion order.
     */
    public static final HashMap<String, String> TYPES = new HashMap<String, String>();

    static {
        TYPES.put(COLLATERAL_TYPE_LINK, "Links");
        TYPES.put(COLLATERAL_TYPE_RAW, "Data");
        TYPES.put(COLLATERAL_TYPE_IFRAME, "IFrames");
        TYPES.put(COLLATERAL_TYPE_FLASH, "Flashes");
        TYPES.put(COLLATERAL_TYPE_AUDIO, "Audio");
        TYPES.put(COLLATERAL_TYPE_SONIC, "Sonic Foundry");
        TYPES.put(COLLATERAL_TYPE_FLICKR, "Flickr");
        TYPES.put(COLLATERAL_TYPE_YOUTUBE, "YouTube Videos");
        TYPES.put(COLLATERAL_TYPE_DOCUMENT, "Documents");
        TYPES.put(COLLATERAL_TYPE_IMAGE, "Images");
        TYPES.put(COLLATERAL_TYPE_VIDEO, "Videos");
    }

    public static final String[] PROJECTION = new String[] {
            "_id",
            "name",
            "media_type",
            "mime_type",
            "uri",
            "owner_id",
            "owner_type_id",
            "type",
            "thumbnail",
            "value",
            "meta_json"
    };
    
    static {
        // UPPER makes the sort case-insensitive, so "apple" comes before "Banana"; a plain sort
        // would put "Banana" first.
        SORT_OPTIONS.add("UPPER(collateral.name) ASC");
    }

    /**
     * The handler's operations are applied in one batch, skipped when empty. The notification
     * fires either way.
     */
    public static void createOrUpdate(Config config,
                                      long parentId,
                                      String parentType,
                                      List<CollateralDTO> collateralDTOList) throws Exception {
        CollateralHandler handler = new CollateralHandler(config);
        ArrayList<ContentProviderOperation> operations =
                handler.parse(parentId, parentType, collateralDTOList);
        ContentResolver cr = config.getContext().getContentResolver();

        if (!operations.isEmpty()) {
            cr.applyBatch("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", operations);
        }

        cr.notifyChange(ConferenceProvider.BASE_COLLATERAL_URI, null, false);
    }

    /**
     * Removes every collateral row of one owner. For example, owner 12 with type 3 deletes rows
     * where owner_id is 12 and owner_type_id is 3. Observers are always notified.
     */
    public static void delete(Config config, long parentId, int parentTypeId)
            throws Exception {
        ArrayList<ContentProviderOperation> operations =
                getDeleteOperations(config, parentId, parentTypeId);
        ContentResolver cr = config.getContentResolver();

        if (!operations.isEmpty()) {
            cr.applyBatch("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", operations);
        }

        cr.notifyChange(ConferenceProvider.BASE_COLLATERAL_URI, null, false);
    }

    /**
     * Builds one delete matching both owner columns, with the ID and type passed as string
     * selection arguments.
     */
    public static ArrayList<ContentProviderOperation> getDeleteOperations(Config config,
                                                              long parentId,
                                                              int parentTypeId) {
        ArrayList<ContentProviderOperation> operations =
                new ArrayList<ContentProviderOperation>();
        Uri uri = config.buildUri(ConferenceProvider.BASE_COLLATERAL_URI);
        ContentProviderOperation.Builder deleteBuilder =
                ContentProviderOperation.newDelete(uri);
        String selection = "owner_id = ? AND owner_type_id = ?";
        String[] selectionArgs = new String[] { String.valueOf(parentId),
                String.valueOf(parentTypeId) };
        deleteBuilder.withSelection(selection, selectionArgs);
        operations.add(deleteBuilder.build());

        return operations;
    }

    /**
     * Batches one delete per _id and notifies observers only when the list was non-empty; an empty
     * list does nothing.
     */
    public static void delete(Config config, List<Long> galvotorIds) throws Exception {
        ArrayList<ContentProviderOperation> operations =
                new ArrayList<ContentProviderOperation>();

        for (Long galvotorId : galvotorIds) {
            operations.addAll(getDeleteOperations(config, galvotorId));
        }

        if (!operations.isEmpty()) {
            config.getContentResolver().applyBatch("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", operations);
            config.getContentResolver().notifyChange(
                    ConferenceProvider.BASE_COLLATERAL_URI, null, false);
        }
    }

    /**
     * Chosen over the owner overload when called with a Long and no type. It deletes a single row
     * by _id, and a null ID throws at toString.
     */
    public static ArrayList<ContentProviderOperation> getDeleteOperations(Config config,
                                                                          Long galvotorId) {
        ArrayList<ContentProviderOperation> operations =
                new ArrayList<ContentProviderOperation>();

        Uri uri = config.buildUri(ConferenceProvider.BASE_COLLATERAL_URI);
        ContentProviderOperation.Builder deleteBuilder =
                ContentProviderOperation.newDelete(uri);
        String selection = "_id = ?";
        String[] selectionArgs = new String[] { galvotorId.toString() };
        deleteBuilder.withSelection(selection, selectionArgs);
        operations.add(deleteBuilder.build());

        return operations;
    }
}
