/*
 * Links a sign-in from an outside provider to the current Galvotor account through Janrain Engage.
 * execute registers this object as an Engage delegate and opens that provider's authentication
 * dialog. On success, the returned token goes to a background task. The task calls the link
 * service, stores the returned record through RpxAuth.create, and reports to listeners and a
 * toast. Each authentication failure callback unregisters the delegate and reports failure with a
 * null message. The publishing callbacks throw UnsupportedOperationException.
 */
package com.galvotor.actions;

import android.os.AsyncTask;
import android.widget.Toast;

import com.janrain.android.engage.JREngage;
import com.janrain.android.engage.JREngageDelegate;
import com.janrain.android.engage.JREngageError;
import com.janrain.android.engage.net.async.HttpResponseHeaders;
import com.janrain.android.engage.types.JRActivityObject;
import com.janrain.android.engage.types.JRDictionary;
import com.galvotor.R;
import com.galvotor.activities.BaseActivity;
import com.galvotor.api.Galvotor;
import com.galvotor.api.GalvotorError;
import com.galvotor.api.dto.RpxAuthDTO;
import com.galvotor.api.services.RpxAuthService;
import com.galvotor.models.RpxAuth;
import com.galvotor.models.RpxProvider;

import java.util.Locale;

public class RpxAuthLinkAction extends Action implements JREngageDelegate {
  private static final String TAG = "RpxAuthLinkAction";
  
  private RpxProvider mProvider;
  private JREngage mEngage;
  private long mTime;
  
  /**
   * This holds the running link task and is set back to null in onPostExecute.
   */
  private RpxAuthLinkTask mTask;
  
  public RpxAuthLinkAction(BaseActivity activity, RpxProvider provider) {
    super(activity);
    mProvider = provider;
    mEngage = JREngage.getInstance();
    mTime = System.currentTimeMillis();
  }
  
  public RpxProvider getProvider() {
    return mProvider;
  }
  
  public void setProvider(RpxProvider provider) {
    mProvider = provider;
  }
  
  @Override
  public void execute() {
    mEngage.addDelegate(this);
    // The provider name is lowercased with the English locale, so the result does not depend on
    // the device's locale rules, such as Turkish dotted and dotless i.
    mEngage.showAuthenticationDialog(getActivity(), mProvider.getName().toLowerCase(Locale.ENGLISH));
  }

  @Override
  public void jrAuthenticationDidSucceedForUser(JRDictionary auth_info, String provider) {
    String token = auth_info.get("token").toString();
    
    mTask = new RpxAuthLinkTask();
    // The token is posted to the server on a background thread, not on the thread that runs the
    // Engage callback.
    mTask.execute(token);
    
    // tell JanrainEngage we are done
    mEngage.removeDelegate(this);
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
    mEngage.removeDelegate(this);
    onExecuteFailed(null);
  }

  @Override
  public void jrAuthenticationDidNotComplete() {
    mEngage.removeDelegate(this);
    onExecuteFailed(null);
  }

  @Override
  public void jrAuthenticationDidFailWithError(JREngageError error, String provider) {
    mEngage.removeDelegate(this);
    onExecuteFailed(null);
  }

  @Override
  public void jrAuthenticationCallToTokenUrlDidFail(String tokenUrl, JREngageError error, String provider) {
    mEngage.removeDelegate(this);
    onExecuteFailed(null);
  }

  @Override
  public void jrSocialDidNotCompletePublishing() {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void jrSocialPublishJRActivityDidFail(JRActivityObject activity, JREngageError error, String provider) {
    throw new UnsupportedOperationException("Not supported yet.");
  }
    
  private class RpxAuthLinkTask extends AsyncTask<String, Void, String> {
    @Override
    protected void onPreExecute() {
      Toast.makeText(getActivity(), getConfig().t(R.string.actions_authenticating), Toast.LENGTH_SHORT).show();
    }
    
    @Override
    protected String doInBackground(String... params) {
      // Only the first parameter is used, which is the token passed by execute(token).
      String rpxToken = params[0];
      
      String message;
      Galvotor api = Galvotor.getInstance(getConfig());
      RpxAuthService service = api.getRpxAuthService();
      RpxAuthDTO rpxAuth;
      
      // link RPX account to Galvotor account
      try {
        rpxAuth = service.linkAccount(rpxToken);
        RpxAuth.create(getConfig(), rpxAuth);
        // This translated text is the success marker that onPostExecute compares against.
        message = getConfig().t(R.string.actions_rpx_login_succesful);
      } catch(GalvotorError e) {
        // The server's error body becomes the message that is shown and passed to listeners.
        message = e.getErrorBody();
      } catch (Exception e) {
        // Any other exception gives the generic "try again" text, which onPostExecute treats as a
        // failure.
        message = getConfig().t(R.string.errors_try_again);
      }
      return message;
    }
    
    @Override
    protected void onPostExecute(String message) {
      // Success is decided by comparing strings. Only a message equal to the translated success
      // text counts, so both error branches above lead to onExecuteFailed.
      if (message.equals(getConfig().t(R.string.actions_rpx_login_succesful))) {
        onExecuteSuccess(message);
      } else {
        onExecuteFailed(message);        
      }
      
      // The same message that went to listeners is shown as a toast, whether the link succeeded or
      // failed.
      Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
      mTask = null;
    }
  }
}
