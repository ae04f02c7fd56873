/*
 * Shows the page at the URL passed as the URL_KEY extra in an AdvancedWebView and hides the
 * progress bar when loading finishes or fails. The download receiver from WebViewDownloadHandler
 * is registered in onResume and unregistered in onPause, and permission results go to
 * mPermissionsRequester for downloads that need them. The Back key walks the web history first.
 * When a page finishes loading, one fixed logout address clears stored credentials and closes the
 * screen, while reaching the start URL clears the history so Back leaves the activity.
 */
package de.zenvevan.presentation;

import android.app.DownloadManager;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import de.zenvevan.R;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.utils.LogPrinter;
import de.zenvevan.utils.PermissionsRequester;
import de.zenvevan.utils.Utils;
import de.zenvevan.utils.WebViewDownloadHandler;

import im.delight.android.webview.AdvancedWebView;

/**
 * This activity is responsible for displaying the content from a given url.
 * After loading the url in the webView, it displays a progress bar until the page is loaded and displays it.
 */
public class WebBrowserActivity extends BaseActivity implements AdvancedWebView.Listener {

    private static final String TAG = WebBrowserActivity.class.getSimpleName();
    public static final String URL_KEY = "url.key";

    private String mUrl;

    private AdvancedWebView mWebView;
    private ProgressBar mProgressBar;

    /**
     * Created at field initialisation and bound to this activity, so it exists before onCreate
     * hands it to the download handler.
     */
    protected PermissionsRequester mPermissionsRequester = new PermissionsRequester(this);

    protected WebViewDownloadHandler mWebViewDownloadHandler = new WebViewDownloadHandler();

    protected WebViewDownloadHandler.DownloadReceiver mDownloadReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_browser);
        shouldEnableUpNavigation();
        mWebView = (AdvancedWebView) findViewById(R.id.webView);
        mProgressBar = (ProgressBar) findViewById(com.panorama_berlin.fashionfair.R.id.progress_bar);

        if (getIntent().hasExtra(URL_KEY)) {
            // Without the extra, mUrl stays null.
            mUrl = getIntent().getStringExtra(URL_KEY);
        }

        // Passing true removes cached files on disk as well as in memory.
        mWebView.clearCache(true);

        mWebView.setListener(this, this);

        mWebView.getSettings().setBuiltInZoomControls(true);

        // Returns the receiver that the onResume and onPause calls register and unregister, so
        // each resume is paired with one pause.
        mDownloadReceiver = mWebViewDownloadHandler.configureDownloadListener(this, mWebView, mPermissionsRequester);

        // The URL goes through a Utils helper that may rewrite it before loading.
        mWebView.loadUrl(Utils.formatUrlForGooglePdfReaderIfNecessary(mUrl));
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(mDownloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(mDownloadReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed while the web view has history; otherwise the default handling closes
        // the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Callback method for {@link im.delight.android.webview.AdvancedWebView.Listener}
     */
    @Override
    public void onPageStarted(String url, Bitmap favicon) {
    }

    /**
     * Callback method for {@link im.delight.android.webview.AdvancedWebView.Listener}
     */
    @Override
    public void onPageFinished(String url) {
        // A substring match on a fixed logout address clears the stored credentials, drops the
        // history and closes the screen.
        if (url.contains("https://www.pccaddie.net/clubs/0498820/app.php?service=logout")) {
            PreferencesManager.instance().clearPCCaddieCredentials();
            mWebView.clearHistory();
            finish();
        } else if (url.contains(mUrl)) {
            mWebView.clearHistory();
        }
        // Hidden after every finished page, including the logout case.
        mProgressBar.setVisibility(View.GONE);
        LogPrinter.print(TAG, "onPageFinished" + url);
    }

    /**
     * Callback method for {@link im.delight.android.webview.AdvancedWebView.Listener}
     */
    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        // Hidden on error too, so a failed load does not leave the spinner showing.
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Callback method for {@link im.delight.android.webview.AdvancedWebView.Listener}
     */
    @Override
    public void onDownloadRequested(String url, String userAgent, String contentDisposition, String mimeType,
                                    long contentLength) {
    }

    /**
     * Callback method for {@link im.delight.android.webview.AdvancedWebView.Listener}
     */
    @Override
    public void onExternalPageRequest(String url) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the request code and results to the permission manager so a waiting download
        // request can continue or stop.
        mPermissionsRequester.getPermissionManager().handlePermissionResult(requestCode, grantResults);
    }
}
