/*
 * Undoes a follow. save records the action, then rebuilds the link from the target id, 2000 and
 * the from id and removes it locally. syncToNetwork calls UserService.unfollow with the target id.
 */
package com.galvotor.models.actions;

import com.galvotor.api.services.UserService;
import com.galvotor.config.Config;
import com.galvotor.models.Item;
import com.galvotor.models.ItemRoleItem;

public class UserUnfollowAction extends Action {

    public UserUnfollowAction(Config config, Long targetUserId) {
        super(config, "USER_UNFOLLOW", config.getUserId(), targetUserId, null, "SYNC_DELETE");
    }

    public UserUnfollowAction() {
    }

    @Override
    public void save() {
        super.save();

        ItemRoleItem iri = ItemRoleItem.userRoleUser(getTargetId(), 2000, getFromId());
        Item.removeFromMyList(getConfig(), iri);
    }

    public static void createInBackground(Config config, Long targetUserId) {
        UserUnfollowAction unfollowAction = new UserUnfollowAction(config, targetUserId);
        unfollowAction.saveInBackground();
    }

    @Override
    public void syncToNetwork() throws Exception {
        UserService userService = getClient().getUserService();
        userService.unfollow(getTargetId());

        // Reached only when the unfollow call returns without throwing.
        super.syncToNetwork();
    }
}
