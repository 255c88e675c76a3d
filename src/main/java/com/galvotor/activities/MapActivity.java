/*
 * Shows a map in a WebView that loads a page bundled in the app's assets, using a map record and a
 * focus feature taken from the launching intent's extras. zOnCreate reads both ids and loads the
 * Map for the map id. It then turns on JavaScript in the WebView, logs the page's console output,
 * and sends outside http/https links to UrlHandlerActivity. It also exposes this activity to page
 * script under the name "Map". mFeatureId and mMap are the state the page reads back through the
 * two annotated getters.
 */
package com.galvotor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galvotor.R;
import com.galvotor.interfaces.JavascriptCallback;
import com.galvotor.models.Map;
import com.galvotor.util.Log;

public class MapActivity extends BaseActivity implements JavascriptCallback {

    public static final String FEATURE_ID = "FEATURE_ID";
    public static final String MAP_ID = "MAP_ID";

    private static final String URL = "file:///android_asset/map/viewer.html";
    private static final String TAG = "MapActivity";

    private WebView mMapView;
    private Map mMap;
    private long mFeatureId;
    private long mMapId;


    @Override
    public void zOnCreate(Bundle savedInstanceState) {
        super.zOnCreate(savedInstanceState);

        setContentView(R.layout.activity_map);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives 0 for both ids, so a launch without MAP_ID looks up map id 0
            // and a launch without FEATURE_ID reports feature 0 to the page.
            mMapId = intent.getLongExtra(MAP_ID, 0);
            mFeatureId = intent.getLongExtra(FEATURE_ID, 0);
            mMap = Map.findById(getConfig(), mMapId);
        }

        mMapView = (WebView) findViewById(R.id.map_web_view);
        mMapView.getSettings().setJavaScriptEnabled(true);

        mMapView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onConsoleMessage(ConsoleMessage cm) {
                // Returning true marks the message as handled, so it goes only to the app log.
                Log.v(TAG, "" + cm.message() + " -- From line "
                    + cm.lineNumber() + " of "
                    + cm.sourceId());

                return true;
            }

            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                Log.v(TAG, "" + message + " -- From line "
                    + lineNumber + " of "
                    + sourceID);
            }

        });

        mMapView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.v(TAG, "URL = " + url);
                boolean handled = false;
                // external web links open through the URL handler; map tiles load in place
                if ((url.startsWith("http://") || url.startsWith("https://")) && !url.startsWith("http://tiles")) {
                    handled = true;

                    Intent intent = new Intent(MapActivity.this, UrlHandlerActivity.class);
                    intent.putExtra(UrlHandlerActivity.INPUT_URI, url);
                    // The "maps" source label goes to the handler along with the link.
                    intent.putExtra(UrlHandlerActivity.INPUT_URI_SOURCE, "maps");
                    MapActivity.this.startActivity(intent);
                }
                // Returning false lets the WebView load the URL in place.
                return handled;
            }

        });

        // Must be registered before loadUrl so the page script can call getFocusFeatureId and getMap
        // as soon as it runs.
        mMapView.addJavascriptInterface(this, "Map");
        mMapView.loadUrl(URL);

        setDefaultTitle(mMap.getName());
    }


    @JavascriptInterface
    public long getFocusFeatureId() {
        return mFeatureId;
    }


    @JavascriptInterface
    public com.galvotor.models.Map getMap() {
        return mMap;
    }


    @Override
    public String getScreenName() {
        // Reads the intent again rather than mMapId; for example, MAP_ID 42 gives
        // "/map/member/42".
        return "/map/member/" + getIntent().getLongExtra(MAP_ID, 0);
    }
}
