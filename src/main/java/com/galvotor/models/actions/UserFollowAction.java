/*
 * Follows another user. The constructor builds the link with ItemRoleItem.userRoleUser from the
 * target user, 2000 and the current user. save records the action with super.save and adds that
 * link locally, and syncToNetwork sends the target id and source to UserService.follow.
 */
package com.galvotor.models.actions;

import com.galvotor.api.services.UserService;
import com.galvotor.config.Config;
import com.galvotor.models.Item;
import com.galvotor.models.ItemRoleItem;

public class UserFollowAction extends Action {

    private ItemRoleItem mIri;

    public UserFollowAction(Config config, Long targetUserId) {
        super(config, "USER_FOLLOW", config.getUserId(), targetUserId, null, "SYNC_POST");
        mIri = ItemRoleItem.userRoleUser(targetUserId, 2000, config.getUserId());
    }

    public UserFollowAction() {
    }

    @Override
    public void save() {
        super.save();

        Item.addToMyList(getConfig(), mIri);
    }

    public static void createInBackground(Config config, Long targetUserId) {
        // Callers that give no source pass null through to the server call.
        createInBackground(config, targetUserId, null);
    }

    public static void createInBackground(Config config, Long targetUserId, String source) {
        UserFollowAction followAction = new UserFollowAction(config, targetUserId);
        followAction.setSource(source);
        followAction.saveInBackground();
    }

    @Override
    public void syncToNetwork() throws Exception {
        UserService userService = getClient().getUserService();
        userService.follow(getTargetId(), getSource());

        super.syncToNetwork();
    }
}
