/*
 * Starts a sign-in with an outside provider through Janrain Engage. It registers as an Engage
 * delegate, opens the provider's dialog and, on success, hands the returned token to the hosting
 * SocialLoginActivity. The failure and cancel callbacks have empty bodies, so listeners never hear
 * of a failed login from this class. The publishing callbacks throw UnsupportedOperationException.
 */
package com.galvotor.actions;

import com.janrain.android.engage.JREngage;
import com.janrain.android.engage.JREngageDelegate;
import com.janrain.android.engage.JREngageError;
import com.janrain.android.engage.net.async.HttpResponseHeaders;
import com.janrain.android.engage.types.JRActivityObject;
import com.janrain.android.engage.types.JRDictionary;
import com.galvotor.activities.BaseActivity;
import com.galvotor.activities.SocialLoginActivity;
import com.galvotor.models.RpxProvider;

import java.util.Locale;

public class RpxAuthLoginAction extends Action implements JREngageDelegate {
  private static final String TAG = "RpxAuthLoginAction";
  
  private RpxProvider mProvider;
  private JREngage mEngage;
  
  public RpxAuthLoginAction(BaseActivity activity, RpxProvider provider) {
    super(activity);
    mProvider = provider;
    mEngage = JREngage.getInstance();
  }
  
  @Override
  public void execute() {
    mEngage.addDelegate(this);
    // Lowercasing with the English locale keeps the provider key the same on every device locale.
    mEngage.showAuthenticationDialog(getActivity(), mProvider.getName().toLowerCase(Locale.ENGLISH));
  }

  @Override
  public void jrAuthenticationDidSucceedForUser(JRDictionary auth_info, String provider) {
    // The delegate is removed before the token is handed on, so Engage no longer calls back into
    // this object.
    mEngage.removeDelegate(this);
    String token = auth_info.get("token").toString();
    // the login activity handles the token from here
    getSocialLoginActivity().onTokenReceived(token);
  }

  @Override
  public void jrAuthenticationDidReachTokenUrl(String tokenUrl, HttpResponseHeaders response, String tokenUrlPayload, String provider) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void jrSocialDidPublishJRActivity(JRActivityObject activity, String provider) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void jrSocialDidCompletePublishing() {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void jrEngageDialogDidFailToShowWithError(JREngageError error) {
  }

  @Override
  public void jrAuthenticationDidNotComplete() {
  }

  @Override
  public void jrAuthenticationDidFailWithError(JREngageError error, String provider) {
  }

  @Override
  public void jrAuthenticationCallToTokenUrlDidFail(String tokenUrl, JREngageError error, String provider) {
  }

  @Override
  public void jrSocialDidNotCompletePublishing() {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void jrSocialPublishJRActivityDidFail(JRActivityObject activity, JREngageError error, String provider) {
    throw new UnsupportedOperationException("Not supported yet.");
  }
    
  /**
   * The activity given to the constructor must be a SocialLoginActivity, or this cast throws
   * ClassCastException when a token arrives.
   */
  public SocialLoginActivity getSocialLoginActivity() {
    return (SocialLoginActivity)getActivity();
  }
}
