/*
 * Adds a poster to the user's list. The constructor prepares the link built by
 * ItemRoleItem.posterRoleUser from the poster id, 8001 and the user id. save records the action
 * through super.save and then adds that link locally, and syncToNetwork posts the poster id and
 * source to PosterService.add.
 */
package com.galvotor.models.actions;

import com.galvotor.api.services.PosterService;
import com.galvotor.config.Config;
import com.galvotor.models.Item;
import com.galvotor.models.ItemRoleItem;

public class PosterAddAction extends Action {

    private ItemRoleItem mIri;

    public PosterAddAction(Config config, Long targetPosterId) {
        super(config, "POSTER_ADD", config.getUserId(), targetPosterId, null, "SYNC_POST");
        mIri = ItemRoleItem.posterRoleUser(targetPosterId, 8001, config.getUserId());
    }

    public PosterAddAction() {
    }

    @Override
    public void save() {
        super.save();

        Item.addToMyList(getConfig(), mIri);
    }

    public static void createInBackground(Config config, Long targetPosterId) {
        // The source defaults to null when the caller gives none.
        createInBackground(config, targetPosterId, null);
    }

    public static void createInBackground(Config config, Long targetPosterId, String source) {
        PosterAddAction addAction = new PosterAddAction(config, targetPosterId);
        addAction.setSource(source);
        addAction.saveInBackground();
    }

    @Override
    public void syncToNetwork() throws Exception {
        PosterService posterService = getClient().getPosterService();
        posterService.add(getTargetId(), getSource());

        super.syncToNetwork();
    }
}
