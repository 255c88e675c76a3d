/*
 * Fetches one page of notes, filtered by a given last-updated value, and creates or updates them
 * locally. It records the page size as the download count and, on a periodic sync, keeps the last
 * note's updatedOn as the last updated record time.
 */
package com.galvotor.jobs;

import com.galvotor.api.dto.NoteDTO;
import com.galvotor.api.services.NoteService;
import com.galvotor.config.Config;
import com.galvotor.models.Note;

import java.util.List;

public class SyncNotesJob extends SyncJob {
    /**
     * The page number and timestamp are fixed at construction and passed unchanged to the note
     * service.
     */
    private int mPage;
    private String mLastUpdated;

    public SyncNotesJob(Config config, int page, String lastUpdated) {
        super(config);
        mPage = page;
        mLastUpdated = lastUpdated;
    }

    @Override
    public void sync() throws Exception {
        NoteService noteService = getClient().getNoteService();
        List<NoteDTO> dtos = noteService.list(mPage, mLastUpdated);

        Note.createOrUpdate(getConfig(), dtos);

        mSyncResult.setDownloadCount(dtos.size());

        // The last element of the page becomes the new time. An empty page has no element to read,
        // so the time stays unset, and a non-periodic sync never sets it.
        if (!dtos.isEmpty() && isPeriodicSync()) {
            mSyncResult.setLastUpdatedRecordTime(dtos.get(dtos.size() - 1).updatedOn);
        }
    }
}
