/*
 * Posts a chatter check-in about an item, first locally and then to the server. save inserts a
 * check-in row built by getCheckInContentValues, keeps the inserted row id as the target id and
 * calls super.save. syncToNetwork reloads that check-in, fills a CheckInForm in chatter mode from
 * the stored row, posts it through CheckInService and replaces the local row with the server's
 * response. The fields set by the constructor are read only while building the row; sync reads
 * everything back from the database.
 */
package com.galvotor.models.actions;

import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;

import com.galvotor.api.dto.CheckInDTO;
import com.galvotor.api.forms.CheckInForm;
import com.galvotor.api.services.CheckInService;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.models.CheckIn;
import com.galvotor.util.DateUtils;

public class PostToChatterAction extends Action {

    private String mPost;
    private boolean mPostToFacebook;
    private boolean mPostToTwitter;
    private boolean mPostToLinkedIn;
    /**
     * Type and id of the item the post is about; they are stored as the check-in's
     * location_type_id and location_id.
     */
    private int mItemTypeId;
    private long mItemId;

    public PostToChatterAction(Config config, String post, boolean postToFacebook,
                               boolean postToTwitter, boolean postToLinkedIn, int itemTypeId,
                               long itemId) {
        super(config, "POST_TO_CHATTER", config.getUserId(), null, null, "SYNC_POST");
        mPost = post;
        mPostToFacebook = postToFacebook;
        mPostToTwitter = postToTwitter;
        mPostToLinkedIn = postToLinkedIn;
        mItemTypeId = itemTypeId;
        mItemId = itemId;
    }

    public PostToChatterAction() {

    }

    @Override
    public void save() {
        String targetIdString;

        Uri insertedUri = getContentResolver().insert(buildUri(ConferenceProvider.BASE_CHECK_INS_URI), getCheckInContentValues());
        // An empty last path segment means there is no row id, so the action is not recorded and
        // observers are not told.
        targetIdString = insertedUri.getLastPathSegment();
        if (!TextUtils.isEmpty(targetIdString)) {
            setTargetId(Long.parseLong(targetIdString));
            super.save();
            getContentResolver().notifyChange(ConferenceProvider.BASE_CHECK_INS_URI, null, false);
        }
    }

    public ContentValues getCheckInContentValues() {
        ContentValues values = new ContentValues();
        values.put("_id", System.currentTimeMillis()); // temporary local id
        // The author is the action's from id, which the constructor sets to config.getUserId().
        values.put("user_id", getFromId());
        values.put("display_value", mPost);
        values.put("mode_id", CheckIn.MODES.CHATTER.ordinal());
        values.put("updated_on", DateUtils.getCurrentTime());
        values.put("location_id", mItemId);
        values.put("location_type_id", mItemTypeId);
        // Each flag is written as 1 or 0, and syncToNetwork reads them back through
        // postToFacebook, postToTwitter and postToLinkedin.
        values.put("post_to_facebook", mPostToFacebook ? 1 : 0);
        values.put("post_to_twitter", mPostToTwitter ? 1 : 0);
        values.put("post_to_linkedin", mPostToLinkedIn ? 1 : 0);

        return values;
    }

    public static void createInBackground(Config config, String post, boolean postToFacebook,
                                          boolean postToTwitter, boolean postToLinkedIn,
                                          int itemTypeId, long itemId) {
        PostToChatterAction chatterAction = new PostToChatterAction(config, post, postToFacebook,
                                                                    postToTwitter, postToLinkedIn,
                                                                    itemTypeId, itemId);
        chatterAction.saveInBackground();
    }

    @Override
    public void syncToNetwork() throws Exception {
        CheckIn checkIn = CheckIn.findById(getConfig(), getTargetId());
        if (checkIn != null) {
            CheckInForm checkInForm = new CheckInForm();
            // Chatter mode is set on the form directly rather than taken from the stored mode_id.
            checkInForm.setChatterMode();
            checkInForm.setDisplayValue(checkIn.getDisplayValue());
            checkInForm.setLocationId(checkIn.getLocationId());
            checkInForm.setLocationType(checkIn.getLocationType());
            // A network flag is added to the form only when the stored value is true; otherwise
            // the form leaves it unset.
            if (checkIn.postToFacebook())
                checkInForm.setPostToFacebook();
            if (checkIn.postToTwitter())
                checkInForm.setPostToTwitter();
            if (checkIn.postToLinkedin())
                checkInForm.setPostToLinkedin();

            CheckInService checkInService = getClient().getCheckInService();
            CheckInDTO response = checkInService.create(checkInForm.getBody());

            // Deleting first and then storing the response swaps the temporary local check-in for
            // the server's record.
            CheckIn.delete(getConfig(), checkIn.getId());
            CheckIn.createOrUpdate(getConfig(), response);
        }
        
        super.syncToNetwork();
    }
}
