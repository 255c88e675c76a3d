/*
 * Hosts a WebView that loads a URL supplied through getURL, adding an auth token header for hosts
 * in a fixed domain list. onCreateView builds the view, clears cookies, installs link, download
 * and progress handlers, tags the user agent, then loads the first page and shares the WebView
 * with the hosting activity. The link handler sends some schemes and PDFs to outside apps, turns
 * user, exhibitor and event paths into in-app screens through handleInternalUri, and loads other
 * links in place. The options menu drives reload, back, forward and open in browser, and onDestroy
 * releases the view.
 */
package com.galvotor.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galvotor.R;
import com.galvotor.models.Event;
import com.galvotor.models.Exhibitor;
import com.galvotor.models.User;
import com.galvotor.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZWebViewFragment extends BaseFragment {

    private static final String TAG = "ZWebViewFragment";

    /* HELPER FIELDS */
    private boolean mFirstLoad = true;

    /* CONSTANTS */
    private static final List<String> SAFE_DOMAINS = new ArrayList<String>();

    /* GLOBALS */
    protected WebView mWebView;
    /**
     * Built lazily by getHeaders and rebuilt whenever it is empty, so an anonymous user's empty
     * map is created again on each call.
     */
    private HashMap<String, String> mHeaders;
    private ViewGroup mRootView;

    static {
        SAFE_DOMAINS.add("platform.example");
        SAFE_DOMAINS.add("staging.platform.example");
        SAFE_DOMAINS.add("build-z.example");
        SAFE_DOMAINS.add("build-d.example");
        SAFE_DOMAINS.add("conference.example");
    }

    /* LIFECYCLE */
    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.web_view, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items report true, and any other item returns the superclass result.
        boolean retVal = true;

        switch (item.getItemId()) {
            case R.id.menu_refresh:
                loadPage();
                break;
            case R.id.menu_back:
                if ((mWebView != null) && mWebView.canGoBack())
                    mWebView.goBack();
                break;
            case R.id.menu_forward:
                if ((mWebView != null) && mWebView.canGoForward())
                    mWebView.goForward();
                break;
            case R.id.menu_open_in_browser:
                openInBrowser();
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
        }

        return retVal;
    }

    public void loadPage() {
        if (mWebView != null) {
            // The URL passes through sanitizeUrl first, so a PDF is wrapped in the viewer URL
            // before the domain check runs; with the listed domains, that wrapped URL loads
            // without headers.
            String url = sanitizeUrl(getURL());
            Log.v(TAG, "URL = " + url);

            if (isUrlWhitelisted(url)) {
                Log.v(TAG, "Headers = " + getHeaders());
                mWebView.loadUrl(url, getHeaders());
            } else {
                mWebView.loadUrl(url);
            }
        }
    }

    /** Launches the current URL in a browser outside the app */
    public void openInBrowser() {
        if (mWebView != null) {
            // Uses the page currently shown, which can differ from getURL after in-page
            // navigation.
            Intent launchBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(mWebView.getUrl()));
            startActivity(launchBrowser);
        }
    }

    /** @see android.app.Fragment */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v(TAG, "onCreateView()");
        getBaseActivity().setProgressBarVisibility(true);

        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_web_view, container, false);

        mWebView = (WebView) mRootView.findViewById(R.id.web_view);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);

        // All stored cookies are cleared each time the view is built.
        CookieManager.getInstance().removeAllCookie();
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.v(TAG, "URL = " + url);

                // Mail, phone, FTP and store links, links marked rel=external, and PDFs not
                // already on docs.google.com go to another app through ACTION_VIEW. Returning true
                // keeps the WebView from loading them, and a missing handler is only logged.
                if (url.startsWith("mailto:") || url.startsWith("tel:") || url.startsWith("ftp:") || url.startsWith("market:") || url.contains("rel=external") || (!url.contains("docs.google.com") && url.endsWith(".pdf"))) {
                    // Remove rel=external before handing the URL to another app
                    url = url.replace("&rel=external", "").replace("rel=external", "");
                    Intent launchBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(launchBrowser);
                    } catch (ActivityNotFoundException e) {
                        Log.e(TAG, e.toString(), e);
                    }

                    return true;
                }

                // Remaining links get the same PDF wrapping as loadPage before internal paths are
                // checked; a NumberFormatException from a non-numeric id is logged, and the link
                // then loads normally.
                url = sanitizeUrl(url);

                try {
                    if (handleInternalUri(url)) {
                        return true;
                    }
                } catch (NumberFormatException e) {
                    Log.e(TAG, e.toString(), e);
                }

                /* Only load with the auth headers if this is the initial page */
                if (isUrlWhitelisted(url) && mFirstLoad) {
                    Log.v(TAG, "Headers = " + getHeaders());
                    view.loadUrl(url, getHeaders());
                    mFirstLoad = false;
                } else {
                    view.loadUrl(url);
                }

                // Returning true after loading by hand stops the WebView from also loading the
                // original URL.
                return true;
            }
        });

        mWebView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Download URLs are handed to whatever app handles ACTION_VIEW for them.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                Log.v(TAG, "Progress = " + progress);
                // WebView progress runs 0 to 100 and is multiplied by 100 before it reaches the
                // activity; e.g. 50 becomes 5000.
                int normProg = progress * 100;
                getBaseActivity().setSupportProgress(normProg);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage cm) {
                Log.v(TAG, cm.message() + " -- From line " + cm.lineNumber() + " of " + cm.sourceId());

                return true;
            }

            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                Log.v(TAG, message + " -- From line " + lineNumber + " of " + sourceID);
            }
        });

        // Appends an embedded marker to the default user agent before the first load, so every
        // request from this view carries it.
        String ua = mWebView.getSettings().getUserAgentString();
        ua += " embedded";
        mWebView.getSettings().setUserAgentString(ua);

        loadPage();

        // Registers the view with the host activity; onDestroy sets this back to null.
        getBaseActivity().setWebView(mWebView);

        return mRootView;
    }

    /** Intercept internal links to users, exhibitors and events */
    public boolean handleInternalUri(String uri) {
        boolean handled = false;

        // Matching uses the path prefix only, whatever the host. For example, /user/member/42
        // parses id 42 and opens that user only if it is found locally. The link still counts as
        // handled when the user is not found, so the WebView does not load it.
        Uri baseUri = Uri.parse(uri);

        if (baseUri.getPath() == null) {
            return handled;
        }

        if (baseUri.getPath().startsWith("/user/member")) {
            // The last path segment must be numeric. Otherwise parseLong throws, and the caller
            // catches it.
            Long userId = Long.parseLong(baseUri.getLastPathSegment());
            User user = User.findById(getConfig(), userId);

            if (user != null) {
                getRouter().showUser(userId);
            }

            handled = true;
        } else if (baseUri.getPath().startsWith("/exhibitor/member")) {
            Long exhibitorId = Long.parseLong(baseUri.getLastPathSegment());
            Exhibitor exhibitor = Exhibitor.findById(getConfig(), exhibitorId);

            if (exhibitor != null) {
                getRouter().showExhibitor(exhibitorId, exhibitor.getSponsor());
            }

            handled = true;
        } else if (baseUri.getPath().startsWith("/event/member")) {
            Long eventId = Long.parseLong(baseUri.getLastPathSegment());
            Event evt = Event.findById(getConfig(), eventId);

            if (evt != null) {
                getRouter().showEvent(eventId);
            }

            handled = true;
        }

        return handled;
    }

    /** Routes PDF URLs through the Google Docs viewer */
    public String sanitizeUrl(String url) {
        if (!TextUtils.isEmpty(url) && !url.contains("docs.google.com") && url.endsWith(".pdf")) {
            url = "http://docs.google.com/gview?embedded=true&url=" + url;
        }

        return url;
    }

    /** @return TRUE if the supplied URL is safe, FALSE otherwise */
    public boolean isUrlWhitelisted(String url) {
        boolean whitelisted = false;

        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                // A URL with no host makes getHost return null; the resulting NullPointerException
                // is caught, and the URL counts as not listed.
                String host = uri.getHost();

                for (String safeDomain : SAFE_DOMAINS) {
                    if (host.equals(safeDomain) || host.endsWith("." + safeDomain)) {
                        whitelisted = true;
                        break;
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, e.toString(), e);
            }
        }

        return whitelisted;
    }

    /** This should be overridden by subclasses */
    public String getURL() {
        // The base returns null; sanitizeUrl passes null through unchanged, and isUrlWhitelisted
        // reports false for it.
        return null;
    }

    /** @return A map of HTTP headers to use */
    public HashMap<String, String> getHeaders() {
        if ((mHeaders == null) || mHeaders.isEmpty()) {
            mHeaders = new HashMap<String, String>();

            // The token header is added only for signed-in users, and anonymous users get an empty
            // map.
            if (!getConfig().isAnonymousUser()) {
                mHeaders.put("X-Galvotor-Auth-Token", getConfig().getToken());
            }
        }

        return mHeaders;
    }

    /* LIFECYCLE OVERRIDES */
    @Override
    public void onActivityCreated(Bundle savedInstance) {
        super.onCreate(savedInstance);

        Log.v(TAG, "onActivityCreated()");
    }

    @Override
    public void onPause() {
        super.onPause();

        Log.v(TAG, "onPause()");
        // Forwards the pause to the WebView so it stops extra processing while the fragment is not
        // in the foreground.
        mWebView.onPause();
    }

    @Override
    public void onResume() {
        Log.v(TAG, "onResume()");
        mWebView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        Log.v(TAG, "onDestroy()");
        getBaseActivity().setProgressBarVisibility(false);

        // Destroying the WebView also clears the activity's reference to it, so the activity does
        // not keep a destroyed view.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
            getBaseActivity().setWebView(null);
        }

        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The tracked screen name defaults to the page URL, so overriding getURL also changes what
        // is tracked.
        getBaseActivity().trackScreen(getScreenName());
    }

    public String getScreenName() {
        return getURL();
    }
}
