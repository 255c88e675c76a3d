/*
 * Builds and opens an email draft for reporting an issue. The subject carries the conference
 * subdomain, and the HTML body carries the app version, the API version and a website link. A CSV
 * export of sync data is attached when the export succeeds, and the user picks the mail app from a
 * chooser.
 */
package com.galvotor.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;

import com.galvotor.config.AppInfo;
import com.galvotor.models.ZSyncResult;

import java.io.File;

public class EmailDebugInfoSetting extends Setting {

    @Override
    public void launch() {
        Intent emailIntent = new Intent(Intent.ACTION_SEND, Uri.fromParts("mailto", "support@vendor.example", null));
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {"support@vendor.example"}); 
        // The subject embeds the conference subdomain, e.g. subdomain "abc" gives "Android - abc -
        // Issue/Request".
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Android - " + getConfig().getConference().getSubdomain() + " - Issue/Request");
        emailIntent.setType("message/rfc822");
        
        AppInfo info = new AppInfo(getConfig().getContext());
        String versionStr = "<p><b>Version</b>: " + info.getVersionName() + "/" + info.getVersionCode() + "</p>";
        String apiVersionStr = "<p><b>API Version</b>: 7</p>";
        String website = "http://";
        String host = getConfig().getConference().getHost();
        if (getConfig().isProduction() && !TextUtils.isEmpty(host)) {
        	website += host;
        } else {
        	website += getConfig().getSubdomain() + "." + getConfig().getDomain();
        }
        String websiteStr = "<p><b>Website</b>: <a href=\"" + website + "\">" + website + "</a></p>";
        
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml("<p>Please enter your issue description here</p><p><b>--</b></p>" +
        		"<p>Project: Mobile<p>\r\n"
        		+ "<p>Attached is debug information that Eventco will use to analyze the issue  I am having. Eventco will keep this information confidential and will not share it with anyone else.</p>\r\n" +
        		"" + versionStr + apiVersionStr + websiteStr));
        // The export path is the external storage root plus the conference id, e.g. id 42 gives
        // ".../sync_42.csv".
        String filename = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + String.format( "sync_%d.csv", getConfig().getConferenceId());
        // The attachment is added only when the export reports success; otherwise the email goes
        // out without it.
        if (ZSyncResult.export(getConfig(), filename)) {
        	Uri fileUri = Uri.fromFile(new File(filename));
        	emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, fileUri);
        }
        getFragment().startActivity(Intent.createChooser(emailIntent, "Send email..."));
    }
    
}
