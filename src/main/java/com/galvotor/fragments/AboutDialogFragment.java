/*
 * Builds an about dialog from one HTML string: the app name, the version name and code, a fixed
 * API version, and links to the website, the privacy policy and support. The string is turned into
 * styled text and shown in an AlertDialog whose only button dismisses it. The website host comes
 * first from the app info, then from the conference host in production, and otherwise from the
 * subdomain and domain.
 */
package com.galvotor.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.galvotor.R;
import com.galvotor.activities.BaseActivity;
import com.galvotor.config.AppInfo;
import com.galvotor.config.Config;

public class AboutDialogFragment extends DialogFragment
{
    private final String PRIVACY_POLICY_URL = "http://vendor.example/about/privacy-policy/";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // The cast throws ClassCastException unless the host activity is a BaseActivity.
        BaseActivity baseActivity = (BaseActivity) getActivity();
        AppInfo appInfo = new AppInfo(baseActivity.getApplicationContext());
        Config config = baseActivity.getConfig();

        String header = "<p><b>" + appInfo.getApplicationName() + "</b>" + "</p>";
        String versionCode = Integer.toString(appInfo.getVersionCode());
        // E.g. version name 2.1 with code 40 gives "Version: 2.1/40".
        String version = "<p><b>Version</b>: " + appInfo.getVersionName() + "/" + versionCode + "</p>";
        String apiVersion = "<p><b>API Version</b>: " + "7" + "</p>";

        String website = "https://";   // base website url

        String host = appInfo.getAboutDialogHostname();
        if (TextUtils.isEmpty(host) && config.isProduction()) {
            host = config.getConference().getHost();
        }

        if (!TextUtils.isEmpty(host)) {
            website += host;
        } else {
            website += config.getSubdomain() + "." + config.getDomain();
        }

        website = "<p><a href=\"" + website + "\">Website</a></p>";
        String privacyPolicy = "<p><a href=\"" + PRIVACY_POLICY_URL + "\">Privacy policy</a></p>";
        String support = "<p><a href=\"mailto:support@vendor.example\">Support</a></p>";

        String aboutDialogRawText = header + version + apiVersion + website + privacyPolicy + support;

        // Build the about string using the spannable
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(Html.fromHtml(aboutDialogRawText));

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Because the root is null, the layout's root view must itself be a TextView or the cast
        // fails.
        TextView aboutDialog = (TextView) inflater.inflate(R.layout.about_dialog, null);

        aboutDialog.setText(ssb);
        // Without LinkMovementMethod, the anchor spans from fromHtml would look like links but
        // would not respond to taps.
        aboutDialog.setMovementMethod(new LinkMovementMethod());

        return (new AlertDialog.Builder(getActivity()))
                .setTitle(config.t(R.string.about))
                .setView(aboutDialog)
                .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        dialog.dismiss();
                    }
                })
                .create();
    }
}
