/*
 * Follows an exhibitor. save() stores the action and adds the exhibitor link to the user's list;
 * sync posts the follow with an optional source.
 */
package com.galvotor.models.actions;

import com.galvotor.api.services.ExhibitorService;
import com.galvotor.config.Config;
import com.galvotor.models.Item;
import com.galvotor.models.ItemRoleItem;

public class ExhibitorFollowAction extends Action {

  private ItemRoleItem mIri;

  public ExhibitorFollowAction(Config config, Long exhibitorId) {
    super(config, "EXHIBITOR_FOLLOW",
          config.getUserId(), exhibitorId, null, "SYNC_POST");
    // Built with the 3000 value and the same arguments that ExhibitorUnfollowAction passes when it
    // removes the link.
    mIri = ItemRoleItem.exhibitorRoleUser(exhibitorId, 3000,
                             config.getUserId());
  }

  public ExhibitorFollowAction() {
  }

  @Override
  public void save() {
    super.save();
    Item.addToMyList(getConfig(), mIri);
  }

  public static void createInBackground(Config config, Long targetExhibitorId) {
    // Delegates with a null source, which getSource() then passes to follow().
    createInBackground(config, targetExhibitorId, null);
  }

  public static void createInBackground(Config config, Long targetExhibitorId, String source) {
    ExhibitorFollowAction action = new ExhibitorFollowAction(config, targetExhibitorId);
    action.setSource(source);
    action.saveInBackground();
  }

  @Override
  public void syncToNetwork() throws Exception {
    final ExhibitorService service = getClient().getExhibitorService();
    service.follow(getTargetId(), getSource());
    super.syncToNetwork();
  }
}
