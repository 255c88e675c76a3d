/*
 * Shows the QR code dialog over the current activity, tagged in the fragment manager with this
 * class's name.
 */
package com.galvotor.settings;

import android.support.v4.app.DialogFragment;

import com.galvotor.fragments.MyQRCodeDialogFragment;

public class MyQrCodeSetting extends Setting {

    @Override
    public void launch() {
        DialogFragment frag = new MyQRCodeDialogFragment();
        frag.show(getActivity().getSupportFragmentManager(), getClass().getName());
    }

}
