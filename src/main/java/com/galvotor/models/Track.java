/*
 * Track model offering cursor construction, a synthetic "all tracks" entry and batch deletion by
 * id. Deletion builds one delete operation per id, applies them together on the conference
 * provider and then notifies observers of the tracks URI.
 */
package com.galvotor.models;

import android.content.ContentProviderOperation;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.galvotor.R;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.models.gen.BaseTrack;

import java.util.ArrayList;
import java.util.List;

public class Track extends BaseTrack {
    public static Track createFromCursor(Cursor cursor) {
        Track track = new Track();

        // Reads only the current row, so the cursor must already be positioned.
        track.initFromCursor(cursor);

        return track;
    }

    /**
     * Builds an entry that is not stored, with id -1 and a grey colour, so it does not collide
     * with stored track ids.
     */
    public static Track getAllTracksItem(Config config) {
        Track track = new Track();

        track.setName(config.t(R.string.track_all));
        track.setId((long) -1);
        track.setColor("#CCCCCC");

        return track;
    }

    public static void delete(Config config, List<Long> ids) throws Exception {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        for (Long id : ids) {
            operations.addAll(getDeleteOperations(config, id));
        }

        // Unlike the RPX provider refresh, observers are told of the change only when a batch
        // actually ran.
        if (!operations.isEmpty()) {
            config.getContentResolver().applyBatch("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", operations);
            config.getContentResolver().notifyChange(ConferenceProvider.BASE_TRACKS_URI, null, false);
        }
    }

    /**
     * Returns a list so the caller can merge it into one batch with other deletes.
     */
    public static ArrayList<ContentProviderOperation> getDeleteOperations(Config config, Long id) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        Uri uri = config.buildUri(ConferenceProvider.BASE_TRACKS_URI);
        ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(uri);
        String selection = BaseColumns._ID + " = ?";
        String [] args = new String [] { id.toString() };

        builder.withSelection(selection, args);

        operations.add(builder.build());

        return operations;
    }
}
