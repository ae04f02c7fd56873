package de.zenvevan.presentation.fragments;

import android.app.DownloadManager;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.zenvevan.R;
import de.zenvevan.data.customSettings.SettingItem;
import de.zenvevan.extensions.WebViewExtKt;
import de.zenvevan.presentation.BaseActivity;
import de.zenvevan.presentation.BaseNavigationActivity;
import de.zenvevan.presentation.components.interfaces.FragmentBackHandlerInterface;
import de.zenvevan.utils.Utils;
import de.zenvevan.utils.WebViewDownloadHandler;

import im.delight.android.webview.AdvancedWebView;

import timber.log.Timber;

/**
 * This generic fragment shows a web page in a WebView
 */
public class CustomWebBrowserFragment extends BaseFragment implements AdvancedWebView.Listener, FragmentBackHandlerInterface {

    public static final String SETTINGS_ITEM_KEY = "settings.item.key";
    public final static String TITLE_RESOURCE_ID_KEY = "title_key";
    public final static String URL_KEY = "url.key";

    protected WebViewDownloadHandler.DownloadReceiver mDownloadReceiver;
    protected WebViewDownloadHandler mWebViewDownloadHandler = new WebViewDownloadHandler();

    private AdvancedWebView mWebView;
    private SettingItem mSettingItem;
    // URL of the currently loaded web page
    private String mUrl;

    /**
     * Configures key-value for the setting item key.
     * @param item
     *              Setting item containing settings configuration info
     */
    public static Bundle createBundleCustomWebBrowserFragment(SettingItem item) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(SETTINGS_ITEM_KEY, item);
        bundle.putInt(TITLE_RESOURCE_ID_KEY, item.getType().getNavigationItemType().getTitleResId());
        return bundle;
    }

    /**
     * Configures key-value for the link.
     * @param link
     *              The url of the web page
     */
    public static Bundle createBundleCustomWebBrowserFragment(String link) {
        Bundle bundle = new Bundle();
        bundle.putString(URL_KEY, link);
        return bundle;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeping the instance across configuration changes keeps mUrl, so updateUI can tell
        // whether the url really changed.
        setRetainInstance(true);
        View mView = super.createFragmentView(R.layout.custom_web_browser_fragment, inflater, container);

        mWebView = (AdvancedWebView) mView.findViewById(R.id.advancedWebView);

        String url;
        // A url in the activity intent wins over the setting item in the arguments.
        if (getActivity().getIntent().hasExtra(URL_KEY)){
            url = getActivity().getIntent().getStringExtra(URL_KEY);
            // Consume the url extras from the intent
            ((BaseNavigationActivity)getActivity()).removeIntentExtras();
            // Removing the extra means a recreated view falls back to the arguments rather than
            // loading the intent url again.
            getActivity().getIntent().removeExtra(URL_KEY);
        } else if (getArguments().containsKey(URL_KEY)) {
            url = getArguments().getString(URL_KEY);
        } else {
            mSettingItem = (SettingItem) getArguments().getSerializable(SETTINGS_ITEM_KEY);
            url = getUrlFromSettingItem(mSettingItem);
        }
        // Only the setting-item bundle stores a title, so a bundle made from a plain link keeps
        // the current action bar title.
        if (this.getArguments().containsKey(TITLE_RESOURCE_ID_KEY)) {
            int titleResId = this.getArguments().getInt(TITLE_RESOURCE_ID_KEY, 0);
            this.mActionBarConfigurator.setActionBarTitle(titleResId);
        }

        mWebView.setListener(this.getActivity(), this);
        mDownloadReceiver = mWebViewDownloadHandler.configureDownloadListener(getActivity(), mWebView, ((BaseActivity) getActivity()).getPermissionsRequester());

        // Permitted to zoom in the web page
        mWebView.getSettings().setBuiltInZoomControls(true);

        // Load the url unless the state is being restored with an unchanged url
        updateUI(url, savedInstanceState);

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered in onResume and removed in onPause so the two calls stay paired while the
        // fragment is visible.
        this.getActivity().registerReceiver(mDownloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public void onPause() {
        super.onPause();
        this.getActivity().unregisterReceiver(mDownloadReceiver);
    }

    // ================================================================================================
    // Save state instance methods
    // ================================================================================================

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mWebView.saveState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Restores the back/forward history that onSaveInstanceState put into the same bundle.
        mWebView.restoreState(savedInstanceState);
    }

    // ================================================================================================
    // Private methods
    // ================================================================================================

    /**
     * Configures the webView passing the url to be loaded
     * @param url
     *              The url to load
     * @param savedInstanceState
     *              The savedInstanceState bundle created on the onCreateView method
     */
    private void updateUI(String url, Bundle savedInstanceState){
        if (url != null) {
            // The comparison ignores case and uses the stored url, which was sanitized, while the
            // incoming one is raw.
            boolean isUrlChanged = !Utils.isNullOrEmpty(url) && !url.equalsIgnoreCase(mUrl);
            // skip reloading when the state is restored with an unchanged url
            if (savedInstanceState == null || isUrlChanged) {
                // The sanitized form is kept so later comparisons run against what was actually
                // loaded.
                mUrl = Utils.sanitizeUrl(url);
                mWebView.loadUrl(mUrl);
            }
        }
    }

    private String getUrlFromSettingItem(SettingItem item){
        // fall back to the default content when no localized url is set
        String url;
        url = item.getLocalizedContent().getUrl();
        // Only a null localized url falls back; an empty string is kept and then not loaded by
        // updateUI.
        if (url == null) {
            url = item.getDefaultContent().getUrl();
        }
        return url;
    }

    // ================================================================================================
    // Web View Listener Methods
    // ================================================================================================

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        Timber.e("onPageStarted " + url);
        showLoadingProgressBar();
    }

    @Override
    public void onPageFinished(String url) {
        Timber.e("onPageFinished " + url);
        hideLoadingProgressBar();
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        Timber.e("onPageError " + description);
        hideLoadingProgressBar();
    }

    @Override
    public void onDownloadRequested(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }

    @Override
    public boolean couldHandleOnBackPressed() {
        // Lets the web view go back in its own history before the activity handles back.
        return WebViewExtKt.handleBackPressed(mWebView);
    }
}
