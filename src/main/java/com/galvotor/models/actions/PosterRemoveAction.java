/*
 * Removes a poster from the user's list, the reverse of PosterAddAction. save records the action,
 * then rebuilds the link from the target id and from id and removes it locally. syncToNetwork asks
 * PosterService to remove the target poster.
 */
package com.galvotor.models.actions;

import com.galvotor.api.services.PosterService;
import com.galvotor.config.Config;
import com.galvotor.models.Item;
import com.galvotor.models.ItemRoleItem;

public class PosterRemoveAction extends Action {

    public PosterRemoveAction(Config config, Long targetPosterId) {
        super(config, "POSTER_REMOVE", config.getUserId(), targetPosterId, null, "SYNC_DELETE");
    }

    public PosterRemoveAction() {
    }

    @Override
    public void save() {
        super.save();

        // This uses the same arguments as PosterAddAction, because the from id is
        // config.getUserId().
        ItemRoleItem iri = ItemRoleItem.posterRoleUser(getTargetId(), 8001, getFromId());
        Item.removeFromMyList(getConfig(), iri);
    }

    public static void createInBackground(Config config, Long posterId) {
        PosterRemoveAction removeAction = new PosterRemoveAction(config, posterId);
        removeAction.saveInBackground();
    }

    @Override
    public void syncToNetwork() throws Exception {
        PosterService posterService = getClient().getPosterService();
        posterService.remove(getTargetId());

        super.syncToNetwork();
    }
}
