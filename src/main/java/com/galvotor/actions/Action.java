/*
 * Base class for operations started from a BaseActivity. A subclass does its work in execute and
 * then calls onExecuteSuccess or onExecuteFailed, which pass the outcome to every registered
 * ActionListener. The activity is kept for dialogs, fragments and config, and its application
 * context is kept for resources and the content resolver.
 */
package com.galvotor.actions;

import android.content.ContentResolver;
import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.galvotor.activities.BaseActivity;
import com.galvotor.config.Config;

import java.util.ArrayList;

public abstract class Action {
  private Context mContext;
  private BaseActivity mActivity;
  
  protected ArrayList<ActionListener> mActionListeners = new ArrayList<ActionListener>();
  
  /**
   * The activity must be non-null, because its application context is read at once and stored for
   * the getters below.
   */
  public Action(BaseActivity activity) {
    mActivity = activity;
    mContext = mActivity.getApplicationContext();
  }
  
  public BaseActivity getActivity() {
    return mActivity;
  }
  
  public Config getConfig() {
    return mActivity.getConfig();
  }
  
  public Context getApplicationContext() {
    return mContext;
  }
  
  public ContentResolver getContentResolver() {
    return mContext.getContentResolver();
  }
  
  public CharSequence getString(int resId) {
    return mContext.getString(resId);
  }
  
  public FragmentManager getSupportFragmentManager() {
    return mActivity.getSupportFragmentManager();
  }
  
  public void addActionListener(ActionListener listener) {
    mActionListeners.add(listener);
  }
  
  public void removeActionListener(ActionListener listener) {
    mActionListeners.remove(listener);
  }
  
  /**
   * Listeners are called in the order they were added, on the calling thread; the message may be
   * null. A listener may remove itself while it is called.
   */
  protected void onExecuteSuccess(String resultMessage) {
    for (ActionListener l : new ArrayList<ActionListener>(mActionListeners)) {
      l.actionDidSucceed(this, resultMessage);
    }
  }
  
  protected void onExecuteFailed(String resultMessage) {
    // This iterates over a copy, as the success path does, so a listener that removes itself
    // during the call does not disturb the loop.
    for (ActionListener l : new ArrayList<ActionListener>(mActionListeners)) {
      l.actionDidFailed(this, resultMessage);
    }
  }
  
  public void clearListeners() {
    mActionListeners.clear();
  }
  
  public abstract void execute();
}
