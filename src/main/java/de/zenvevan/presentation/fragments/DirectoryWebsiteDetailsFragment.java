/*
 * Shows the website selected in DirectoryManager in a WebView with wide-viewport, zoom and
 * JavaScript settings, and handles downloads through WebViewDownloadHandler. The fragment retains
 * its instance across recreation and adds a share menu item, which opens the site's address
 * through Utils.startViewIntent. A WebViewClient keeps navigation inside the view and shows the
 * progress bar from each page start to its finish. The favorite button toggles the site's favorite
 * state through DirectoryManager.
 */
package de.zenvevan.presentation.fragments;

import android.app.DownloadManager;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import de.zenvevan.R;
import de.zenvevan.data.Website;
import de.zenvevan.data.favorite.FavoriteDirectoryWebsite;
import de.zenvevan.managers.DirectoryManager;
import de.zenvevan.presentation.BaseActivity;
import de.zenvevan.utils.GAUtils;
import de.zenvevan.utils.Utils;
import de.zenvevan.utils.WebViewDownloadHandler;

public class DirectoryWebsiteDetailsFragment extends BaseFragment {

    /**
     * Null means nothing was selected; updateUI and favoriteButtonClicked skip their work in that
     * case.
     */
    private Website mSelectedWebsite;

    private 
    FloatingActionButton mFavoriteFloatingActionButton;

    private WebView mWebView;
    protected WebViewDownloadHandler mWebViewDownloadHandler = new WebViewDownloadHandler();
    /**
     * Created in onCreateView, registered in onResume and unregistered in onPause.
     */
    protected WebViewDownloadHandler.DownloadReceiver mDownloadReceiver;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = super.createFragmentView(R.layout.screen_website_details, inflater, container);

        mWebView = (WebView) fragmentView.findViewById(R.id.webView);

        mFavoriteFloatingActionButton = (FloatingActionButton)fragmentView.findViewById(R.id.favoriteFloatingActionButton);
        // A resource flag hides the button entirely with GONE when favorites are switched off.
        mFavoriteFloatingActionButton.setVisibility(getResources().getBoolean(R.bool.disable_favorite_functionality) ? View.GONE : View.VISIBLE);
        mFavoriteFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                favoriteButtonClicked();
            }
        });

        // With setRetainInstance(true) the fragment object and its fields survive activity
        // recreation, while the views are rebuilt here each time.
        setRetainInstance(true);
        setHasOptionsMenu(true);

        WebSettings webSettings = mWebView.getSettings();
        // A wide viewport together with overview mode makes a page open zoomed out to fit the
        // screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);

        // Built with the activity's permissions requester; it exists before onResume registers it.
        mDownloadReceiver = mWebViewDownloadHandler.configureDownloadListener(getActivity(), mWebView,
                ((BaseActivity)getActivity()).getPermissionsRequester());

        mWebView.setBackgroundColor(0x00000000);

        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links that are clicked load inside this WebView.
                view.loadUrl(url);
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // This runs on every page start, including each redirect, and is matched by the
                // hide in onPageFinished.
                showLoadingProgressBar();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoadingProgressBar();

            }
        });

        // Null is allowed and leaves the screen blank; content of any other type makes this cast
        // throw ClassCastException.
        mSelectedWebsite = (Website) DirectoryManager.instance().getSelectedBaseContent();

        updateUI(mSelectedWebsite);

        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().registerReceiver(mDownloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(mDownloadReceiver);
    }

    public void updateUI(Website website) {
        if (website != null) {
            mActionBarConfigurator.setActionBarTitle(website.getTitle());

            // The address passes through Utils.formatUrlForGooglePdfReaderIfNecessary before
            // loading, while the share action uses the raw address.
            mWebView.loadUrl(Utils.formatUrlForGooglePdfReaderIfNecessary(website.getUrl()));

            // Send Page Impression
            GAUtils.trackDetailsScreenForBaseObject(website, website.getTitle());
            GAUtils.trackObjectEvent(website, mGoogleAnalyticsCategoryPrefix, "Detail screen opened", String.valueOf(website.getObjectId()), 0);
            // Reads mSelectedWebsite rather than the parameter; the two are the same object when
            // called from onCreateView.
            mFavoriteFloatingActionButton.setSelected(mSelectedWebsite.isFavorite());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.share, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            // Sharing hands the site's raw address to Utils.startViewIntent.
            Utils.startViewIntent(getActivity(), mSelectedWebsite.getUrl());
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }


    /*
    ***************************************************************************************************
    * EVENT HANDLING
    ***************************************************************************************************
    */

      public void favoriteButtonClicked() {
        // A blank screen (no content selected) has nothing to mark.
        if (mSelectedWebsite == null) {
            return;
        }
        // The new state is the inverse of the button's state. The model, DirectoryManager and the
        // button all receive it before shouldDelegateFavoriteChanges.
        boolean isSelected = !mFavoriteFloatingActionButton.isSelected();
        mSelectedWebsite.setFavorite(isSelected);
        DirectoryManager.instance().updateFavoriteStateForDirectoryContent(isSelected, mSelectedWebsite, new FavoriteDirectoryWebsite());
        mFavoriteFloatingActionButton.setSelected(isSelected);

          shouldDelegateFavoriteChanges(isSelected, mSelectedWebsite);

      }
}
