/*
 * Unfollows an exhibitor. save() stores the action and removes the matching link from the user's
 * list; sync calls the unfollow endpoint without a source.
 */
package com.galvotor.models.actions;

import com.galvotor.api.services.ExhibitorService;
import com.galvotor.config.Config;
import com.galvotor.models.Item;
import com.galvotor.models.ItemRoleItem;

public class ExhibitorUnfollowAction extends Action {

  public ExhibitorUnfollowAction(Config config, Long exhibitorId) {
    super(config, "EXHIBITOR_UNFOLLOW",
          config.getUserId(), exhibitorId, null, "SYNC_DELETE");
  }

  public ExhibitorUnfollowAction() {
  }

  @Override
  public void save() {
    super.save();

    // Rebuilt from the target and sender ids with the 3000 value that ExhibitorFollowAction uses
    // when it adds the link.
    ItemRoleItem iri = ItemRoleItem.exhibitorRoleUser(getTargetId(), 3000,
                                     getFromId());
    Item.removeFromMyList(getConfig(), iri);
  }

  public static void createInBackground(Config config, Long exhibitorId) {
    ExhibitorUnfollowAction action = new ExhibitorUnfollowAction(config, exhibitorId);
    action.saveInBackground();
  }

  @Override
  public void syncToNetwork() throws Exception {
    final ExhibitorService service = getClient().getExhibitorService();
    service.unfollow(getTargetId());
    super.syncToNetwork();
  }
}
