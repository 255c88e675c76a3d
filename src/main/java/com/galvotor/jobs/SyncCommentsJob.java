/*
 * Syncs comments into local storage along one of two paths. Exhibitor apps fetch the lead comments
 * for the configured exhibitor. Other apps fetch one page of comments filtered by the lastUpdated
 * value. Both paths create or update Comment records and record the number received.
 */
package com.galvotor.jobs;

import com.galvotor.api.dto.CommentDTO;
import com.galvotor.api.services.CommentService;
import com.galvotor.config.Config;
import com.galvotor.models.Comment;

import java.util.List;

/**
 * Async task for syncing information from the server to the local SQLite db.
 */
public class SyncCommentsJob extends SyncJob {
    private int mPage;
    private String mLastUpdated;

    /**
     * This constructor leaves the page at 0 and lastUpdated null. The exhibitor path reads neither
     * of them.
     */
    public SyncCommentsJob(Config config) {
        super(config);
    }

    public SyncCommentsJob(Config config, int page, String lastUpdated) {
        super(config);
        mPage = page;
        mLastUpdated = lastUpdated;
    }

    @Override
    public void sync() throws Exception {
        CommentService service = getClient().getCommentService();

        if (getConfig().isExhibitorApp()) {
            List<CommentDTO> comments = service.leadComments(getConfig().getExhibitorId());
            Comment.createOrUpdate(getConfig(), comments);
            mSyncResult.setDownloadCount(comments.size());

            // On the exhibitor path, the last-updated time is taken from the final comment after
            // every non-empty fetch, not only during periodic syncs.
            if (comments != null && !comments.isEmpty()) {
                mSyncResult.setLastUpdatedRecordTime(comments.get(comments.size() - 1).updatedOn);
            }
        }
        else {
            List<CommentDTO> comments = service.list(mPage, mLastUpdated);
            Comment.createOrUpdate(getConfig(), comments);
            mSyncResult.setDownloadCount(comments.size());

            // On the paged path, only periodic syncs record the final comment's updatedOn.
            if (comments != null && !comments.isEmpty() && isPeriodicSync()) {
                mSyncResult.setLastUpdatedRecordTime(comments.get(comments.size() - 1).updatedOn);
            }
        }
    }
}
