/*
 * Shows an HTML description, passed in the fragment arguments under DESCRIPTION, in a WebView on a
 * child drawer screen. setupUi sets the title, turns off the drawer indicator when the drawer is
 * enabled, sends page console output to the log, and wraps the description in a body whose font
 * size depends on screen density.
 */
package com.galvotor.activities;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.galvotor.R;
import com.galvotor.util.Log;
import com.galvotor.util.UIUtils;

public class WebViewDrawerActivity extends ChildDrawerFragmentActivity {
    private static final String TAG = "WebViewDrawerActivity";

    public static final String DESCRIPTION = "description";

    private WebView mDescriptionWebView;

    @Override
    public void setupUi() {
        setDefaultTitle(getInputTitle());

        if (getConfig().isDrawerEnabled()) {
            getDrawerToggle().setDrawerIndicatorEnabled(false);
            setDrawerItemIndex(-1);
        }

        mDescriptionWebView = (WebView)findViewById(R.id.item_description);
        mDescriptionWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                Log.v(TAG, message + " -- From line " + lineNumber + " of " + sourceID);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage cm) {
                Log.v(TAG, cm.message() + " -- From line " +
                        cm.lineNumber() + " of " + cm.sourceId());

                // Returning true marks the message as handled by this client.
                return true;
            }
        });

        String dpi = UIUtils.getDpi(getApplicationContext());
        String description = getFragmentArgs().getString(DESCRIPTION);
        String fullBody;

        // The ldpi, mdpi and hdpi buckets get 0.9em text; any other value, such as xhdpi, gets
        // 1em.
        if (dpi.equals("hdpi") || dpi.equals("mdpi") || dpi.equals("ldpi")) {
            fullBody = "<html><body style='font-size: 0.9em'>" + description + "</body></html>";
        } else {
            fullBody = "<html><body style='font-size: 1em'>" + description + "</body></html>";
        }

        Log.v(DESCRIPTION, "fullbody = " + fullBody);

        // Loads the built page as UTF-8 text/html with an empty base URL and no history URL.
        mDescriptionWebView.loadDataWithBaseURL("", fullBody, "text/html",
                "UTF-8", null);
    }

    @Override
    public void setupContentView() {
        setContentView(R.layout.activity_web_view_drawer);
    }
}
