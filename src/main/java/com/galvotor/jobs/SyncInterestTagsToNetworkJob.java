/*
 * Builds a UserForm holding the interest-tag string taken from User and sends it as an update for
 * the configured user id. The user returned by the server is then stored locally as the main user.
 */
package com.galvotor.jobs;

import com.galvotor.api.dto.UserDTO;
import com.galvotor.api.forms.UserForm;
import com.galvotor.api.services.UserService;
import com.galvotor.config.Config;
import com.galvotor.models.User;

/**
 * Job that sends the user's interest tags to the server and stores the updated user locally.
 */
public class SyncInterestTagsToNetworkJob extends SyncJob {

    public SyncInterestTagsToNetworkJob(Config config) {
        super(config);
    }

    @Override
    public void sync() throws Exception {
        String tagNames = User.getInterestTagsForSync(getConfig());
        UserForm form = new UserForm();
        form.setTags(tagNames);

        UserService userService = getClient().getUserService();
        UserDTO user = userService.update(getConfig().getUserId(), form.getBody());
        Long conferenceId = getConfig().getConferenceId();

        // The conference id is passed to the local store only after the first sync for that
        // conference has finished; until then null is passed instead.
        if (!getConfig().isFirstSyncComplete(conferenceId)) {
            conferenceId = null;
        }

        User.createOrUpdateMainUser(getContext(), user, conferenceId);
    }
}
