/*
 * Disconnects a linked sign-in provider after the user confirms. execute opens a confirmation
 * dialog. A yes shows a toast and starts a background task that calls the unlink service, then
 * deletes the local auth rows for that provider id and notifies observers of the auth URI. No
 * listener is notified anywhere in this class, so callers get no success or failure callback.
 */
package com.galvotor.actions;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.Toast;

import com.galvotor.R;
import com.galvotor.activities.BaseActivity;
import com.galvotor.api.Galvotor;
import com.galvotor.api.services.RpxAuthService;
import com.galvotor.contentproviders.GalvotorProvider;
import com.galvotor.fragments.GenericConfirmationDialogFragment;
import com.galvotor.interfaces.ConfirmationDialogHandler;
import com.galvotor.models.RpxProvider;

public class RpxAuthUnlinkAction extends Action implements ConfirmationDialogHandler {
  private static final String TAG_CONFIRMATION_DIALOG = "RpxAuthUnlinkConfirmationDialog";
  
  private RpxProvider mProvider;
  
  public RpxAuthUnlinkAction(BaseActivity activity, RpxProvider provider) {
    super(activity);
    mProvider = provider;
  }
  
  @Override
  public void execute() {
    showConfirmationDialog();
  }
  
  public void showConfirmationDialog() {
    Bundle args = new Bundle();
    args.putString("title", getConfig().t(R.string.resources_rpx_disconnect_account_title));
    args.putString("message", getConfig().t(R.string.resources_rpx_disconnect_account_body));
    args.putInt("yes_res_id", R.string.actions_yes);
    args.putInt("no_res_id", R.string.actions_no);
    
    DialogFragment frag = GenericConfirmationDialogFragment.newInstance(args, this);
    frag.show(getSupportFragmentManager(), TAG_CONFIRMATION_DIALOG);
  }

  @Override
  public void onPositiveConfirmation(DialogInterface dialog, int id) {
    Toast.makeText(getActivity(), getConfig().t(R.string.actions_disconnecting), Toast.LENGTH_LONG).show();
    // The provider id goes in as the task's single parameter and is read back as args[0].
    new RpxAuthUnlinkTask().execute(mProvider.getId());
  }

  @Override
  public void onNegativeConfirmation(DialogInterface dialog, int id) {
    dialog.cancel();
  }
  
  private class RpxAuthUnlinkTask extends AsyncTask<Long, Void, Void> {

    @Override
    protected Void doInBackground(Long... args) {
      long providerId = args[0];
      Galvotor api = Galvotor.getInstance(getConfig());
      RpxAuthService service = api.getRpxAuthService();
      
      try {
        // unlink RPX account from Galvotor account
        service.unlinkAccount(providerId);
        
        // remove RPX auth from DB
        Uri uri = GalvotorProvider.BASE_RPX_AUTHS_URI;
        // A placeholder selection with the id in selArgs matches every stored row whose
        // provider_id equals that id.
        String sel = "provider_id = ?";
        String[] selArgs = {String.valueOf(providerId)};
        ContentResolver cr = getContentResolver();
        
        // The local rows are deleted only if unlinkAccount returned without throwing. If it
        // throws, the catch below is reached first and the local record stays.
        cr.delete(uri, sel, selArgs);
        // Observers registered on the auth URI are told to reload after the delete.
        cr.notifyChange(uri, null);
      } catch (Exception e) {
        // failures are ignored
      }
      // The task returns nothing and has no onPostExecute, so its outcome is never reported.
      return null;
    }
    
  }
}
