/*
 * Shows a cancelable alert whose body is the support message resource rendered from HTML, with an
 * OK button that only dismisses it.
 */
package com.galvotor.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.galvotor.R;

public class MessageDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        SpannableStringBuilder aboutMessage = new SpannableStringBuilder();
        // Html.fromHtml turns the resource's markup into styled spans, including link spans.
        aboutMessage.append(Html.fromHtml(getString(R.string.support_message)));

        TextView aboutMessageView = 
            (TextView) getActivity().getLayoutInflater().inflate(R.layout.about_dialog, null);
        aboutMessageView.setText(aboutMessage);
        // Without LinkMovementMethod the link spans would show but not respond to taps.
        aboutMessageView.setMovementMethod(new LinkMovementMethod());

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.support_title)
            .setView(aboutMessageView)
            .setCancelable(true)
            .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
        return builder.create();
    }

}
