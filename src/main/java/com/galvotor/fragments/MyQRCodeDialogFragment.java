/*
 * Shows the user's QR code in a dialog with a single OK button. The code image is built by
 * MyQRCode from the hosting activity's config and placed in an ImageView inflated from a layout.
 * That view becomes the dialog's content.
 */
package com.galvotor.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.galvotor.R;
import com.galvotor.activities.BaseActivity;
import com.galvotor.util.MyQRCode;

public class MyQRCodeDialogFragment extends DialogFragment {
    private static final String TAG = "MyQRCodeDialogFragment";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast needs the host activity to be a BaseActivity, because the config that MyQRCode
        // needs comes from it. Any other host fails right here.
        BaseActivity activity = (BaseActivity) getActivity();
        Bitmap bitmap = MyQRCode.getBitmap(activity.getConfig());

        LayoutInflater factory = getActivity().getLayoutInflater();
        // The inflated layout's root is cast straight to ImageView, so that layout must have an
        // ImageView as its root. There is no parent, because AlertDialog takes the view through
        // setView.
        ImageView qrcodeView = (ImageView) factory.inflate(R.layout.fragment_my_qr_code_dialog, null);
        qrcodeView.setImageBitmap(bitmap);

        return new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.myqrcode_title)
                    .setView(qrcodeView)
                    .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // The only button just closes the dialog and nothing else happens.
                            dialog.dismiss();
                        }
                    })
                    .create();
    }
}
