/*
 * Shows offers as groups in an expandable list. The top-level instance loads them from the web,
 * and nested instances show one folder's children. Tapping an offer stores it as OfferManager's
 * selection and opens OfferDetailsFragment. Tapping a folder pushes a new OffersFragment preloaded
 * with that folder's content and title. A favorite toggle swaps the list for OfferManager's
 * favorites. mOfferGroups holds whatever is shown and is shared by loading, the toggle, detail
 * callbacks and deep linking.
 */
package de.zenvevan.presentation.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import de.zenvevan.R;
import de.zenvevan.data.BaseObjects;
import de.zenvevan.data.Offer;
import de.zenvevan.data.OfferContent;
import de.zenvevan.data.OfferFolder;
import de.zenvevan.data.OfferGroup;
import de.zenvevan.managers.OfferManager;
import de.zenvevan.presentation.BaseNavigationActivity;
import de.zenvevan.presentation.components.adapters.CustomSectionedGridAdapter;
import de.zenvevan.presentation.components.adapters.OffersAdapter;
import de.zenvevan.presentation.components.views.NoContentView;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.webservice.response.OfferResponse;
import de.zenvevan.services.webservice.volley.VolleyManager;
import de.zenvevan.utils.BrandsConfig;
import de.zenvevan.utils.GAUtils;
import de.zenvevan.utils.Utils;
import de.zenvevan.utils.UtilsGUI;

import java.util.ArrayList;
import java.util.Arrays;

public class OffersFragment extends DeepLinkingFragment<OfferContent> implements BaseFragment.BaseFragmentDetailsFavoriteStateListener,
        Toolbar.OnMenuItemClickListener {

    private ExpandableListView mOffersExpandableListView;
    private OffersAdapter mOffersAdapter;
    private ArrayList<OfferGroup> mOfferGroups;
    private boolean mIsFavoriteSelected;
    private String mParentFolderTitle;
    private boolean mHasChildrenOffers;
    private NoContentView mNoContentView;
    private MenuItem favoriteMenuItem;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = super.createFragmentView(R.layout.screen_offers, inflater, container);
        // Keeps fields such as the preset folder groups and the favorite mode across configuration
        // changes.
        setRetainInstance(true);
        GAUtils.trackScreenName("Offer List Screen");
        mOffersExpandableListView = (ExpandableListView) fragmentView.findViewById(R.id.offers_expandable_list_view);
        mNoContentView = (NoContentView) fragmentView.findViewById(com.panorama_berlin.fashionfair.R.id.no_content_view);
        mActionBarConfigurator.setActionBarTitle(R.string.tab_offers);
        mActionBarConfigurator.addMenuOnTitleBar(R.menu.offers_menu, this);
        Menu menu = mActionBarConfigurator.getTitleToolbar().getMenu();
        configureButtonsMenu(menu);
        UtilsGUI.adjustNestedScrollContentOnPreLollipopDevices(mOffersExpandableListView, (AppBarLayout) fragmentView.findViewById(com.panorama_berlin.fashionfair.R.id.appBar));
        mOffersAdapter = new OffersAdapter(getActivity());
        mOffersExpandableListView.setAdapter(mOffersAdapter);
        // Item taps go through showDetailsScreen, the same path deep linking uses.
        mOffersAdapter.setItemDelegate(new CustomSectionedGridAdapter.ItemDelegate<OfferContent>() {
            @Override
            public void onItemClicked(OfferContent selectedItem) {
                showDetailsScreen(selectedItem);
            }
        });

        return fragmentView;
    }

    public void showDetailsScreen(final OfferContent offerContent) {
        if (offerContent.getOfferContentType() == BaseObjects.OBJECT_TYPE.OFFER) {
            // OfferDetailsFragment reads the offer back from OfferManager, so the selection must
            // be set before the fragment is shown.
            OfferManager.instance().setSelectedOffer((Offer) offerContent);
            OfferDetailsFragment offerDetailsFragment = new OfferDetailsFragment();
            offerDetailsFragment.setGoogleAnalyticsCategoryPrefix("Offers");
            // Registers this list, so a favorite change on the detail screen calls
            // didChangeFavoriteStateOnDetailsScreen.
            offerDetailsFragment.setFavoriteStateListener(this);
            ((BaseNavigationActivity) getActivity()).changeRightContentIfExists(offerDetailsFragment, true);
        } else if (offerContent.getOfferContentType() == BaseObjects.OBJECT_TYPE.OFFER_FOLDER) {
            OfferFolder offerFolder = (OfferFolder) offerContent;
            // The child screen gets a single group titled after the folder and flagged as nested.
            // The flag stops network loading and hides the favorite button. Content types other
            // than offer or folder are ignored.
            OfferGroup offerGroup = new OfferGroup(offerFolder.getTitle(), offerFolder.getChildren());
            OffersFragment offersFragment = new OffersFragment();
            offersFragment.setHasChildrenOffers(true);
            offersFragment.setParentFolderTitle(offerFolder.getTitle());
            offersFragment.setOfferGroups(new ArrayList<>(Arrays.asList(offerGroup)));
            ((BaseNavigationActivity) getActivity()).changeScreenContent(offersFragment, true);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        loadOffers();
    }

    public void loadOffers() {
        // Shows what is already held first: preset folder content, or the last result.
        updateUI(mOfferGroups);
        // Only the top-level, non-favorite list asks the server. Example: a folder screen has
        // mHasChildrenOffers true, so it just shows its preset group.
        if (!mHasChildrenOffers && !mIsFavoriteSelected) {
            showLoadingProgressBar();
            OfferManager.instance().requestOffers(new OffersResponseHandler(CallbackType.OFFERS_GET));
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        boolean success = true;
        if (menuItem.getItemId() == R.id.action_list_favorite) {
            favoriteButtonClicked();
        } else {
            success = false;
        }
        return success;
    }

    public void configureButtonsMenu(Menu titlebarActionsMenu) {
        // Nested screens and builds with favorites disabled by resource lose the button. Only
        // otherwise is favoriteMenuItem stored and its icon set.
        if (mHasChildrenOffers || getResources().getBoolean(R.bool.disable_favorite_functionality)) {
            titlebarActionsMenu.removeItem(R.id.action_list_favorite);
        } else {
            favoriteMenuItem = titlebarActionsMenu.findItem(R.id.action_list_favorite);
            UtilsGUI.changeFavoriteButtonIcon(favoriteMenuItem, mIsFavoriteSelected);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean success = true;
        // Handles the same favorite item when it arrives through the options menu instead of the
        // toolbar listener.
        if (item.getItemId() == R.id.action_list_favorite) {
            favoriteButtonClicked();
        } else {
            success = super.onOptionsItemSelected(item);
        }

        return success;
    }

    public void favoriteButtonClicked() {
        // Each tap flips the mode and reloads the list from OfferManager without a network call.
        mIsFavoriteSelected = !mIsFavoriteSelected;
        mOfferGroups = updateFavoriteObjects();
        updateUI(mOfferGroups);
        UtilsGUI.changeFavoriteButtonIcon(favoriteMenuItem, mIsFavoriteSelected);
        // In the TV special configuration the button is hidden after its first use.
        if (BrandsConfig.isTVSpecialConfiguration) {
            favoriteMenuItem.setVisible(false);
        }
    }

    public ArrayList<OfferGroup> updateFavoriteObjects() {
        ArrayList<OfferGroup> offerGroups;
        if (mIsFavoriteSelected) {
            offerGroups = OfferManager.instance().getFavoriteOffers();
        } else {
            offerGroups = OfferManager.instance().getOfferGroups();
        }
        return offerGroups;
    }

    @Override
    public void didChangeFavoriteStateOnDetailsScreen() {
        // A nested screen keeps its fixed folder group and only redraws. The top level re-reads
        // from OfferManager, so an unfavorited offer drops out of the favorites list.
        if (mHasChildrenOffers) {
            updateUI(mOfferGroups);
        } else {
            mOfferGroups = updateFavoriteObjects();
            updateUI(mOfferGroups);
        }
    }

    @Override
    protected void onRetryButtonTapped() {
        super.onRetryButtonTapped();
        loadOffers();
    }

    public void setOfferGroups(ArrayList<OfferGroup> offerContents) {
        mOfferGroups = offerContents;
    }

    public void setParentFolderTitle(String parentFolderTitle) {
        mParentFolderTitle = parentFolderTitle;
    }

    public void setHasChildrenOffers(boolean hasOffersFromCurrentFolder) {
        mHasChildrenOffers = hasOffersFromCurrentFolder;
    }

    public void updateUI(ArrayList<OfferGroup> offerGroups) {
        boolean wasLoadedFromWebService = VolleyManager.instance().hasCacheForCallbackType(CallbackType.OFFERS_GET);
        boolean emptyOffers = hasEmptyOffers(offerGroups);
        displayEmptyInfoMessage(wasLoadedFromWebService && emptyOffers);
        // The spinner is dismissed when a web result exists, in favorites mode, or when anything
        // is shown. Example: the first top-level load, with no cache entry and nothing held, keeps
        // the spinner until the response arrives.
        if (wasLoadedFromWebService || mIsFavoriteSelected || !emptyOffers) {
            dismissAllLoadingDialogs();
        }

        // Deep linking runs only once content exists, because its search walks mOfferGroups.
        if (!emptyOffers) {
            updateActionBarWithParentOfferFolder(mParentFolderTitle);
            mOffersAdapter.updateDataSet(offerGroups);
            UtilsGUI.expandAllItemsOnExpendableListView(mOffersExpandableListView, mOffersAdapter);
            handleDeepLinking(CallbackType.OFFERS_GET);
        }
    }

    public boolean hasEmptyOffers(ArrayList<OfferGroup> offerGroups) {
        return (offerGroups == null || offerGroups.isEmpty());
    }

    public void displayEmptyInfoMessage(boolean shouldDisplayEmptyInfoMessage) {
        boolean wasLoadedFromWebService = VolleyManager.instance().hasCacheForCallbackType(CallbackType.OFFERS_GET);
        // Because the argument already requires a cache entry, the message shows only when a web
        // result exists and the list is empty.
        shouldDisplayEmptyInfoMessage = ((wasLoadedFromWebService || mIsFavoriteSelected) && shouldDisplayEmptyInfoMessage);
        if (mIsFavoriteSelected) {
            mNoContentView.loadDefaultView();
        } else {
            mNoContentView.loadViewOnlyWithText(getString(R.string.empty_offers));
        }
        mNoContentView.setVisibility(shouldDisplayEmptyInfoMessage ? View.VISIBLE : View.GONE);
        // The list and the no-content view are always shown one at a time.
        mOffersExpandableListView.setVisibility(!shouldDisplayEmptyInfoMessage ? View.VISIBLE : View.GONE);
    }

    public void updateActionBarWithParentOfferFolder(String parentTitle) {
        // A null or empty title keeps the tab title set in onCreateView.
        if (!Utils.isNullOrEmpty(parentTitle)) {
            mActionBarConfigurator.setActionBarTitle(parentTitle);
        }
    }

    @Override
    public void deepLinkingOnDetailsScreen(OfferContent deepLinkObject) {
        for (OfferGroup offerGroup : mOfferGroups) {
            ArrayList<OfferContent> offerContents = offerGroup.getOfferContents();
            ArrayList<OfferContent> searchedPathForOffer = new ArrayList<>();
            // Wraps each group's contents in a temporary folder, so findOfferPath can search from
            // a single root. The path list is fresh for each group.
            OfferFolder offerFolder = new OfferFolder();
            offerFolder.setChildren(offerContents);
            if (OfferManager.instance().findOfferPath(searchedPathForOffer, deepLinkObject, offerFolder)) {
                // Opens each entry of the found path in list order through showDetailsScreen.
                // Folders push nested list screens, and an offer opens its details.
                for (OfferContent offerContent : searchedPathForOffer) {
                    showDetailsScreen(offerContent);
                }
            }
        }
    }

    @Override
    public OfferContent searchDeepLinkedObject(String deeplinkObjectId, String deepLinkClassName) {
        // Only the numeric id is used for the lookup.
        long objectId = Utils.convertStringToLong(deeplinkObjectId);
        return OfferManager.instance().getOfferDetails(objectId);
    }

    protected class OffersResponseHandler extends BaseFragment.BaseResponseHandler<OfferResponse> {

        public <T> OffersResponseHandler(CallbackType requestType) {
            super(requestType);

        }

        @Override
        public boolean handleSuccess(OfferResponse response) {
            boolean success = true;
            switch (mCallbackType) {
                case OFFERS_GET:
                    // In favorites mode the web response is not shown. The list comes from
                    // OfferManager's favorites, which keeps the toggle in effect after a refresh.
                    mOfferGroups = mIsFavoriteSelected ? updateFavoriteObjects() : response.getOffersGroups();
                    updateUI(mOfferGroups);
                    break;
                // Any other callback type reports false as its handled result.
                default:
                    success = false;
                    break;
            }
            return success;
        }
    }

}
