package com.galvotor.interfaces;

import android.content.DialogInterface;

/**
 * Receiver for the answer to a confirmation dialog.
 */
public interface ConfirmationDialogHandler {
    /**
     * The arguments are those of DialogInterface.OnClickListener: the dialog and the button
     * pressed.
     */
    public void onPositiveConfirmation(DialogInterface dialog, int which);

    public void onNegativeConfirmation(DialogInterface dialog, int which);
}
