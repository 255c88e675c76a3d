/*
 * Records an achievement unlock for the current user to be sent later; when synced, it asks the
 * achievement service to unlock the target achievement.
 */
package com.galvotor.models.actions;

import com.galvotor.api.services.AchievementService;
import com.galvotor.config.Config;

public class AchievementUnlockAction extends Action {

  public AchievementUnlockAction(Config config, long achievementId) {
    // The source is fixed to "QRCODE" here, and getSource() later passes it to the unlock call.
    super(config, "ACHIEVEMENT_UNLOCK", config.getUserId(),
          achievementId, "QRCODE", "SYNC_PUT");
  }

  public AchievementUnlockAction() {
  }

  /**
   * The Long is unboxed for the constructor, so a null id throws NullPointerException.
   */
  public static void createInBackground(Config config, Long achievementId) {
    AchievementUnlockAction action = new AchievementUnlockAction(config, achievementId);
    action.saveInBackground();
  }

  @Override
  public void syncToNetwork()
      throws Exception {
    AchievementService service = getClient().getAchievementService();
    service.unlock(getTargetId(), getSource());

    super.syncToNetwork();
  }
}
