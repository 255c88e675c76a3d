/*
 * Callbacks an Action uses to report its outcome, each with an optional message.
 */
package com.galvotor.actions;

public interface ActionListener {
  public void actionDidSucceed(Action action, String resultMessage);
  public void actionDidFailed(Action action, String resultMessage);
}
