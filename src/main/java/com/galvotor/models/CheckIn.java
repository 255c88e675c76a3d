/*
 * Reads, writes and deletes check-in rows through the conference content provider, and starts a
 * network sync job when the server holds newer data. Writes pass DTOs to CheckInHandler, which
 * turns them into provider operations applied as one batch. Deletes build one operation per ID.
 * After a write or delete, observers of BASE_CHECK_INS_URI are notified. Mode names map to numeric
 * IDs through the MODES declaration order, and location type IDs map to names.
 */
package com.galvotor.models;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.galvotor.api.dto.CheckInDTO;
import com.galvotor.beanhandlers.CheckInHandler;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.jobs.SyncCheckInsFromNetworkJob;
import com.galvotor.models.gen.BaseCheckIn;
import com.galvotor.util.DateUtils;
import com.galvotor.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CheckIn extends BaseCheckIn {
    private static final String TAG = "CheckIn";

    /**
     * Declaration order matters: getModeIdFromMode returns the ordinal, so CHECK_IN is 0, CHATTER
     * 1 and TWITTER 2. Reordering or inserting constants changes the IDs produced.
     */
    public enum MODES {
        CHECK_IN,
        CHATTER,
        TWITTER
    }

    /**
     * The only ordering offered: most recently updated first.
     */
    public static final List<String> SORT_OPTIONS = new ArrayList<String>();

    static {
        SORT_OPTIONS.add("check_ins.updated_on DESC");
    }

    public final static String[] PROJECTION = new String[] {
            "_id",
            "mode_id",
            "display_value",
            "updated_on",
            "user_id",
            "location_id",
            "location_type_id",
            "post_to_facebook",
            "post_to_twitter",
            "post_to_linkedin"
    };

    /**
     * Location type 1 maps to conference, 4 to event and 5 to feature; any other ID gives null.
     */
    public String getLocationType() {
        String type = null;

        switch (getLocationTypeId()) {
            case 4:
                type = "event";
                break;
            case 5:
                type = "feature";
                break;
            case 1:
                type = "conference";
                break;
        }

        return type;
    }

    /**
     * Matching ignores case by upper-casing with Locale.ENGLISH, so "chatter" gives 1. An unknown
     * name is logged and returns null. A null mode throws NullPointerException, which is not
     * caught here.
     */
    public static Integer getModeIdFromMode(String mode) {
        Integer modeId = null;
        try {
            MODES modeEnum =
                    MODES.valueOf(mode.toUpperCase(Locale.ENGLISH));
            modeId = modeEnum.ordinal();
        } catch (IllegalArgumentException e) {
            Log.e(TAG, e.toString(), e);
        }

        return modeId;
    }

    /**
     * Queries by local _id. With no matching row, createFromCursor returns a blank CheckIn rather
     * than null.
     */
    public static CheckIn findById(Config config, long galvotorId) {
        ContentResolver cr = config.getContext().getContentResolver();
        String selection = "check_ins._id = ?";
        String[] selectionArgs = new String[] { Long.toString(galvotorId) };

        Cursor cursor = cr.query(
                config.buildUri(ConferenceProvider.BASE_CHECK_INS_URI),
                CheckIn.PROJECTION,
                selection,
                selectionArgs,
                null);

        CheckIn checkIn = CheckIn.createFromCursor(cursor);
        cursor.close();

        return checkIn;
    }

    public static CheckIn createFromCursor(Cursor checkInCursor) {
        CheckIn checkIn = new CheckIn();

        // Every row is read into the same object, so with several rows the last one wins and with
        // none the CheckIn stays blank.
        for (checkInCursor.moveToFirst(); !checkInCursor.isAfterLast(); checkInCursor.moveToNext()) {
            checkIn.initFromCursor(checkInCursor);
        }

        return checkIn;
    }

    public static void createOrUpdate(Config config,
                                      List<CheckInDTO> checkInDTOList) throws Exception {
        CheckInHandler handler = new CheckInHandler(config);
        // When the handler yields no operations, applyBatch is skipped but the change notification
        // below still fires.
        ArrayList<ContentProviderOperation> operations = handler.parse(checkInDTOList);
        ContentResolver cr = config.getContext().getContentResolver();
        if (!operations.isEmpty())
            cr.applyBatch("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", operations);

        cr.notifyChange(ConferenceProvider.BASE_CHECK_INS_URI, null, false);
    }

    /**
     * Wraps the single DTO in a list so it takes the same batch path.
     */
    public static void createOrUpdate(Config config,
                                      CheckInDTO checkInDTO) throws Exception {
        List<CheckInDTO> checkInList = new ArrayList<CheckInDTO>();
        checkInList.add(checkInDTO);

        createOrUpdate(config, checkInList);
    }

    /**
     * All deletes run in one batch. Observers are notified only when at least one ID was given,
     * whereas the single-ID delete always notifies.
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
                    ConferenceProvider.BASE_CHECK_INS_URI, null, false);
        }
    }

    /**
     * Returns a list holding one delete by _id, so callers can addAll it into a larger batch as
     * delete(List) does. A null ID throws at toString.
     */
    public static ArrayList<ContentProviderOperation> getDeleteOperations(Config config,
                                                                          Long galvotorId) {
        ArrayList<ContentProviderOperation> operations =
                new ArrayList<ContentProviderOperation>();

        Uri uri = config.buildUri(ConferenceProvider.BASE_CHECK_INS_URI);
        ContentProviderOperation.Builder deleteBuilder =
                ContentProviderOperation.newDelete(uri);
        String selection = "_id = ?";
        String[] selectionArgs = new String[] { galvotorId.toString() };
        deleteBuilder.withSelection(selection, selectionArgs);
        operations.add(deleteBuilder.build());

        return operations;
    }

    /**
     * Applies the single delete, then notifies observers whether or not any row matched.
     */
    public static void delete(Config config, Long galvotorId) throws Exception {
        ArrayList<ContentProviderOperation> operations =
                getDeleteOperations(config, galvotorId);
        ContentResolver cr = config.getContentResolver();

        if (!operations.isEmpty()) {
            cr.applyBatch("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", operations);
        }

        cr.notifyChange(ConferenceProvider.BASE_CHECK_INS_URI, null, false);
    }

    public static void sync(Config config, String lastUpdatedOnServer) throws Exception {
        // The job starts only when DateUtils.compare returns exactly 1 for the server time against
        // the last record time stored for SyncCheckInsFromNetworkJob; any other result skips it.
        String lastUpdatedOnDevice = ZSyncResult.getLastUpdatedRecordTime(config,
                SyncCheckInsFromNetworkJob.class);

        if (DateUtils.compare(lastUpdatedOnServer, lastUpdatedOnDevice) == 1) {
            new SyncCheckInsFromNetworkJob(config, 1).execute();
        }
    }
}
