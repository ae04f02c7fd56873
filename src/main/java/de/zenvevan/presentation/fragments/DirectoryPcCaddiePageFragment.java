/*
 * Shows a page selected in DirectoryManager inside a WebView, but only once the user has stored
 * credentials. Each onResume registers a download receiver and calls updateUI. updateUI either
 * shows the registration dialog or, when credentials exist and no address was fetched yet, asks
 * UserManager for an external URL. DirectoryPcCaddiePageResponseHandler stores that URL in mUrl
 * and loads it, and onPageFinished hides the progress bar that requestExternalIdForPcCaddie
 * showed. The WebViewClient treats one fixed logout address specially, and the favorite button
 * toggles the page's favorite state through DirectoryManager.
 */
package de.zenvevan.presentation.fragments;

import android.app.DownloadManager;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import de.zenvevan.R;
import de.zenvevan.data.PcCaddiePage;
import de.zenvevan.data.favorite.FavoriteDirectoryPage;
import de.zenvevan.managers.DirectoryManager;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.managers.UserManager;
import de.zenvevan.presentation.BaseActivity;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.webservice.response.PCCaddieUserResponse;
import de.zenvevan.utils.GAUtils;
import de.zenvevan.utils.Utils;
import de.zenvevan.utils.WebViewDownloadHandler;

public class DirectoryPcCaddiePageFragment extends BaseFragment {

    /**
     * Read once in onCreateView and used by every later method.
     */
    private PcCaddiePage mSelectedPage;

    private FloatingActionButton mFavoriteFloatingActionButton;

    /**
     * Null until the external address arrives; updateUI checks it so a resume after loading does
     * not request the address again.
     */
    private String mUrl;
    private WebView mWebView;

    /**
     * configureDownloadListener attaches download handling to the WebView and returns the receiver
     * that onResume registers and onPause unregisters.
     */
    protected WebViewDownloadHandler mWebViewDownloadHandler = new WebViewDownloadHandler();
    protected WebViewDownloadHandler.DownloadReceiver mDownloadReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = super.createFragmentView(R.layout.screen_website_details, inflater, container);

        mWebView = (WebView) fragmentView.findViewById(R.id.webView);

        mFavoriteFloatingActionButton = (FloatingActionButton) fragmentView.findViewById(R.id.favoriteFloatingActionButton);
        mFavoriteFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                favoriteButtonClicked();
            }
        });

        // Requires DirectoryManager's selected content to be a PcCaddiePage, otherwise this cast
        // throws ClassCastException.
        mSelectedPage = (PcCaddiePage) DirectoryManager.instance().getSelectedBaseContent();

        mActionBarConfigurator.setActionBarTitle(mSelectedPage.getTitle());

        // Send Page Impression
        GAUtils.trackDetailsScreenForBaseObject(mSelectedPage, mSelectedPage.getTitle());
        GAUtils.trackObjectEvent(mSelectedPage, mGoogleAnalyticsCategoryPrefix, "Detail screen opened", String.valueOf(mSelectedPage.getObjectId()), 0);

        // Built here with the activity's permissions requester; onCreateView runs before onResume,
        // so the receiver exists by the time it is registered.
        mDownloadReceiver = mWebViewDownloadHandler.configureDownloadListener(getActivity(), mWebView,
                ((BaseActivity)getActivity()).getPermissionsRequester());

        // ARGB 0x00000000 is fully transparent, so the layout behind the view shows until a page
        // paints.
        mWebView.setBackgroundColor(0x00000000);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                boolean shouldOverrideUrlLoading ;
                // The fixed logout address is intercepted. Returning true keeps the WebView from
                // loading it, clearing the credentials makes a later updateUI show the
                // registration dialog again, and popping the back stack leaves the screen.
                if (url.equals("https://www.pccaddie.net/clubs/0498820/app.php?service=logout")){
                    shouldOverrideUrlLoading = true;
                    PreferencesManager.instance().clearPCCaddieCredentials();
                    getActivity().getSupportFragmentManager().popBackStack();

                }else {
                    // Every other address gets the default WebViewClient handling.
                    shouldOverrideUrlLoading = super.shouldOverrideUrlLoading(view, url);
                }
                return shouldOverrideUrlLoading;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Ends the progress indicator started in requestExternalIdForPcCaddie.
                hideLoadingProgressBar();
            }
        });
        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume and unregistered in onPause, so the two calls stay paired.
        getActivity().registerReceiver(mDownloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        // Runs on every resume, so returning to the screen refreshes the favorite state and
        // re-checks credentials.
        updateUI();
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(mDownloadReceiver);
    }

    public void updateUI() {
        // The button's selected state mirrors the stored flag; favoriteButtonClicked reads it back
        // to compute the toggle.
        mFavoriteFloatingActionButton.setSelected(mSelectedPage.isFavorite());

        if(!PreferencesManager.instance().isPCCaddieConfigured()) {
            // The dialog is looked up by its class-name tag in the child fragment manager, so an
            // instance that already exists is reused instead of a second one being added. The
            // listener below is set on either instance, so a found dialog also reports back to
            // this fragment.
            CaddieRegistrationDialogFragment caddieRegistrationDialogFragment = (CaddieRegistrationDialogFragment) getChildFragmentManager().findFragmentByTag(CaddieRegistrationDialogFragment.class.getName());
            boolean isDialogAlreadyShown = caddieRegistrationDialogFragment != null;
            if (!isDialogAlreadyShown) {
                caddieRegistrationDialogFragment = new CaddieRegistrationDialogFragment();
            }
            caddieRegistrationDialogFragment.setCaddieRegistrationDialogListener(new CaddieRegistrationDialogFragment.CaddieRegistrationDialogListener() {
                @Override
                public void onCaddieRegistrationCanceled() {
                    // Cancelling leaves the screen, because the page cannot be shown without
                    // credentials.
                    getActivity().getSupportFragmentManager().popBackStack();
                }

                @Override
                public void onCaddieRegistrationFinished() {
                    // After registration completes, the external address is fetched right away.
                    requestExternalIdForPcCaddie();
                }
            });
            if (!isDialogAlreadyShown) {
                caddieRegistrationDialogFragment.show(getChildFragmentManager(), CaddieRegistrationDialogFragment.class.getName());
            }
        } else if(mUrl == null) {
            requestExternalIdForPcCaddie();
        }

    }

    /*
    ***************************************************************************************************
    * SERVER REQUESTS
    ***************************************************************************************************
    */
    private class DirectoryPcCaddiePageResponseHandler extends BaseResponseHandler<PCCaddieUserResponse> {

        @SuppressWarnings({"unchecked"})
        public <T> DirectoryPcCaddiePageResponseHandler(CallbackType requestType) {
            super(requestType);
        }

        @Override
        public boolean handleSuccess(PCCaddieUserResponse response) {
            // Only USER_PC_CADDIE_EXTERNAL_URL is handled; any other callback type returns false.
            switch(mCallbackType) {
                case USER_PC_CADDIE_EXTERNAL_URL:{
                    mUrl = response.getExternalUrl();
                    // mUrl keeps the raw address, while the WebView loads the result of
                    // Utils.formatUrlForGooglePdfReaderIfNecessary.
                    mWebView.loadUrl(Utils.formatUrlForGooglePdfReaderIfNecessary(mUrl));
                    return true;
                }
                default: return false;
            }
        }
    }

    public void favoriteButtonClicked() {
        // The new state is the inverse of the button's state: an unselected button yields true.
        boolean isSelected = !mFavoriteFloatingActionButton.isSelected();

        mSelectedPage.setFavorite(isSelected);
        // The model flag, DirectoryManager and the button all get the same value so they stay in
        // step; shouldDelegateFavoriteChanges then passes the change on.
        DirectoryManager.instance().updateFavoriteStateForDirectoryContent(isSelected, mSelectedPage, new FavoriteDirectoryPage());
        mFavoriteFloatingActionButton.setSelected(isSelected);

        shouldDelegateFavoriteChanges(isSelected, mSelectedPage);
    }

    public void requestExternalIdForPcCaddie() {
        // Hidden again in onPageFinished once the response has loaded a page.
        showLoadingProgressBar();
        UserManager.instance().requestExternalUrlForUser(
                "pc_caddie:teetimes",
                new DirectoryPcCaddiePageResponseHandler(CallbackType.USER_PC_CADDIE_EXTERNAL_URL));
    }
}
