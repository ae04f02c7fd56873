/*
 * Shows one level of a directory tree as a list, opening folders as new instances of this same
 * screen and other objects as detail screens. A root instance (children flag false) shows whatever
 * folder it holds and fetches the root through DirectoryManager, whose DirectoryResponseHandler
 * calls handleSuccessfulResponseOfDirectories and then updateUI. A child instance is built by
 * showDetailsScreen with its folder already set and never fetches. updateUI is the one place that
 * fills the adapter, and it gives a pending deep-link row priority over tablet first-item
 * preselection. The favorites toggle swaps the shown folder between the manager's visible root and
 * a favorites-only folder.
 */
package de.zenvevan.presentation.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import de.zenvevan.R;
import de.zenvevan.data.BaseObjects;
import de.zenvevan.data.DirectoryContent;
import de.zenvevan.data.DirectoryFolder;
import de.zenvevan.managers.DirectoryManager;
import de.zenvevan.managers.UserProximityManager;
import de.zenvevan.presentation.FilterActivity;
import de.zenvevan.presentation.GlobalSearch;
import de.zenvevan.presentation.SlidingPaneActivity;
import de.zenvevan.presentation.components.adapters.DirectoryListAdapter;
import de.zenvevan.presentation.components.model.directory.DirectoryItem;
import de.zenvevan.presentation.components.views.NoContentView;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.webservice.response.DirectoryRestResponse;
import de.zenvevan.services.webservice.volley.VolleyManager;
import de.zenvevan.utils.BrandsConfig;
import de.zenvevan.utils.GAUtils;
import de.zenvevan.utils.Utils;
import de.zenvevan.utils.UtilsGUI;

import java.util.ArrayList;

import ro.dralato.weather.widgets.SmallWeatherView;

public class DirectoryFragment extends DeepLinkingFragment<DirectoryContent> implements BaseFragment.BaseFragmentDetailsFavoriteStateListener, Toolbar.OnMenuItemClickListener, UserProximityManager.OnUserProximityChangesListener {

    /**
     * Read from the arguments in onCreateView and dereferenced there and throughout without a
     * check, so every instance must be created with createBundle or newInstance.
     */
    protected DirectoryItem mDirectoryItem;
    public static final String DIRECTORY_ITEM_TYPE_KEY = "directory.item.type.key";

    /**
     * -1 means no pending deep-link row; shouldPreselectDeepLinkItemOnList selects it once and
     * resets it to -1, and showDetailsScreen hands it on to the next level.
     */
    protected int mDeepLinkSelectedIndex = -1;

    private DirectoryListAdapter mListAdapter;
    /**
     * Folder currently listed: for child screens set before the fragment is shown, for the root
     * replaced by each web-service response or favorites toggle.
     */
    private DirectoryFolder mDirectoryOnList;
    /**
     * True only for screens opened from a folder row; such screens drop the favorite and filter
     * menu entries, never fetch, and are closed rather than refetched when proximity changes.
     */
    private boolean mHasChildren;
    /**
     * While true, fresh web-service results are not shown; handleSuccessfulResponseOfDirectories
     * only dismisses the loading dialogs.
     */
    private boolean mIsFavoriteSelected;
    private ListView mListView;
    private SmallWeatherView mWeatherView;
    private NoContentView mNoContentView;
    private MenuItem favoriteMenuItem;
    private View mEmptyFooterView;

    public static Bundle createBundle(DirectoryItem directoryItem) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(DIRECTORY_ITEM_TYPE_KEY, directoryItem);
        return bundle;
    }

    public static DirectoryFragment newInstance(DirectoryItem directoryItem) {
        final DirectoryFragment fragment = new DirectoryFragment();
        fragment.setArguments(createBundle(directoryItem));
        return fragment;
    }

    protected void setDeepLinkSelectedIndex(int position) {
        mDeepLinkSelectedIndex = position;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.createFragmentView(R.layout.screen_directory, inflater, container);

        Bundle args = getArguments();
        if(args != null) {
            if(args.containsKey(DIRECTORY_ITEM_TYPE_KEY))
                mDirectoryItem = (DirectoryItem) args.getSerializable(DIRECTORY_ITEM_TYPE_KEY);
        }

        // Retaining the instance keeps the fields set through setters rather than arguments, such
        // as mDirectoryOnList and mHasChildren, across configuration changes.
        setRetainInstance(true);

        mListView = (ListView) v.findViewById(R.id.listView);

        if (mDirectoryItem.shouldHideDefaultSeparatorLine()) {
            mListView.setDividerHeight(0);
        }

        mWeatherView = (SmallWeatherView) v.findViewById(R.id.directory_weather_pager);
        mNoContentView = (NoContentView) v.findViewById(R.id.no_content_view);

        // The footer is added as not selectable, so taps on it do not reach the item click
        // listener, and it is handed together with the weather view to UtilsGUI in onResume.
        mEmptyFooterView = inflater.inflate(R.layout.header_linear_layout_empty, mListView, false);
        mListView.addFooterView(mEmptyFooterView, null, false);
        mListAdapter = new DirectoryListAdapter(getActivity(), mDirectoryItem.getDesign());
        mListView.setAdapter(mListAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                final BaseObjects selectedItem = (BaseObjects) adapterView.getItemAtPosition(position);
                showDetailsScreen(selectedItem);
            }
        });

        AppBarLayout appBarLayout = (AppBarLayout) v.findViewById(R.id.appBar);

        // The menu is configured once here, so mHasChildren must already be set before the view is
        // created, as showDetailsScreen does, for configureMenuButtons to keep the right entries.
        if (mDirectoryItem.showAppBarMenu()) {
            mActionBarConfigurator.addMenuOnTitleBar(R.menu.main_menu, this);
            Menu menu = mActionBarConfigurator.getTitleToolbar().getMenu();
            configureMenuButtons(menu);
            mActionBarConfigurator.setActionBarTitle(mDirectoryItem.getDirectoryItemTitleResourceId());
            UtilsGUI.adjustNestedScrollContentOnPreLollipopDevices(mListView, appBarLayout);
        } else {
            mActionBarConfigurator.setTitleOnLogoAppBar(null);
            appBarLayout.setVisibility(View.GONE);
        }

        // onUserProximityChanged checks isAdded because the manager can still call a screen that
        // has since been removed.
        UserProximityManager.instance().setOnUserProximityChangesListenerIfNecessary(this);

        v.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.list_background));

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        GAUtils.trackScreenName(mDirectoryItem.getDirectoryItemGoogleAnalyticsScreenName());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        DirectoryManager.instance().setVisibleRootDirectory(null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so a root screen refetches from the web service each time it comes
        // back into view.
        UtilsGUI.couldDisplayWeatherViewIfNecessary(mWeatherView, mEmptyFooterView);

        loadDirectories();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean isHandled = true;
        int itemID = item.getItemId();
        if (itemID == R.id.action_filter) {
            Intent intent = new Intent(getActivity(), FilterActivity.class);
            // Request code 111 must match the check in onActivityResult.
            startActivityForResult(intent, 111);
        } else if (itemID == R.id.action_list_favorite) {
            this.favoriteButtonClicked();
        } else if (itemID == R.id.action_search) {
            Utils.startClassActivity(getActivity(), GlobalSearch.class, true);
        } else {
            isHandled = false;
        }
        return isHandled;
    }

    /**
     * Only root screens keep favoriteMenuItem, which favoriteButtonClicked later updates with the
     * toggled icon.
     */
    public void configureMenuButtons(Menu menu) {
        if(mHasChildren) {
            menu.removeItem(R.id.action_list_favorite);
            menu.removeItem(R.id.action_filter);
        } else {
            favoriteMenuItem = menu.findItem(R.id.action_list_favorite);
            UtilsGUI.changeFavoriteButtonIcon(favoriteMenuItem, mIsFavoriteSelected);
            UtilsGUI.specialConfigurationOfMainMenu(getContext(), menu);
        }
    }

    public void setDirectoryOnList(DirectoryFolder directoryOnList) {
        mDirectoryOnList = directoryOnList;
    }

    public void setHasChildren(boolean hasChildren) {
        mHasChildren = hasChildren;
    }

    public void updateUI(DirectoryFolder directory) {
        if(directory != null) {
            // Loading dialogs are closed here only when Volley already holds a cached response for
            // this callback type or favorites are shown; in other cases this method leaves them
            // open.
            boolean isCachedOnRequestType = VolleyManager.instance().hasCacheForCallbackType(mDirectoryItem.getDirectoryItemCallbackType());

            if(isCachedOnRequestType || mIsFavoriteSelected)
                dismissAllLoadingDialogs();

            if(directory.getTitle() != null)
                setupTitleOnUpperToolbarMenu(directory.getTitle());

            mListAdapter.setDataSet(directory);

            // Deep-link handling runs only after the adapter holds the new data, so that a pending
            // row index can be checked; if one was pending, first-item preselection is skipped.
            handleDeepLinking(mDirectoryItem.getDirectoryItemCallbackType());

            if (!shouldPreselectDeepLinkItemOnList()) {
                preSelectFirstItemOnTabletLandscape();
            }

            // The empty-state view appears only for an empty favorites list; an empty regular
            // folder shows no message.
            boolean shouldDisplayEmptyFavoritesMessage = mIsFavoriteSelected && directory.getChildren().isEmpty();

            mNoContentView.setVisibility(shouldDisplayEmptyFavoritesMessage ? View.VISIBLE : View.GONE);
        }
    }

    private void setupTitleOnUpperToolbarMenu(String title) {
        if (mDirectoryItem.showAppBarMenu())
            mActionBarConfigurator.setActionBarTitle(title);
        else mActionBarConfigurator.setTitleOnLogoAppBar(title);
    }

    /**
     * Both branches redraw the held folder first; on a root screen's first start it can still be
     * null, and updateUI then does nothing until the fetched response arrives.
     */
    private void loadDirectories() {
        if(mHasChildren) {
            updateUI(mDirectoryOnList);
        } else {
            updateUI(mDirectoryOnList);
            fetchDirectoryNodesFromWS();
        }
    }

    private void fetchDirectoryNodesFromWS() {
        showLoadingProgressBar();
        DirectoryManager.instance().loadDirectoryList(mDirectoryItem.getDirectoryType(), new DirectoryResponseHandler(mDirectoryItem.getDirectoryItemCallbackType()));
    }

    public void favoriteButtonClicked() {
        // The flag is flipped before updateFavoriteObjects so that it picks the source matching
        // the new state.
        mIsFavoriteSelected = !mIsFavoriteSelected;
        mDirectoryOnList = updateFavoriteObjects();
        updateUI(mDirectoryOnList);
        UtilsGUI.changeFavoriteButtonIcon(favoriteMenuItem, mIsFavoriteSelected);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 111 && resultCode == FilterActivity.RESULT_FILTERS_CHANGED) {
            didChangeFilters();
        }
    }

    public void didChangeFilters() {
        // No dialog is opened in favorites mode, since the response there only dismisses dialogs
        // and does not replace the favorites list.
        if(!mIsFavoriteSelected)
            Utils.showLoadingDialog(getActivity());
        DirectoryManager.instance().loadDirectoryList(mDirectoryItem.getDirectoryType(), new DirectoryResponseHandler(mDirectoryItem.getDirectoryItemCallbackType()));
    }

    /**
     * With favorites on, the manager builds a folder of the favorite children for this directory
     * type; with favorites off, it returns its visible root folder.
     */
    public DirectoryFolder updateFavoriteObjects() {
        DirectoryFolder rootDirectory;
        if (mIsFavoriteSelected)
            rootDirectory = DirectoryManager.instance().getDirectoryFolderWithFavoritesChildren(mDirectoryItem.getDirectoryType());
        else
            rootDirectory = DirectoryManager.instance().getVisibleRootDirectoryFolder();
        return rootDirectory;
    }

    @Override
    public void didChangeFavoriteStateOnDetailsScreen() {
        // Child screens only redraw their fixed folder; the root rebuilds from the manager, so an
        // item unfavorited on the details screen leaves the favorites list.
        if(mHasChildren)
            updateUI(mDirectoryOnList);
        else {
            mDirectoryOnList = updateFavoriteObjects();
            updateUI(mDirectoryOnList);
        }
    }

    public void showDetailsScreen(BaseObjects selectedItem) {
        // A folder pushes a new child DirectoryFragment with the same DirectoryItem and the
        // pending deep-link index; any other object opens its details with this screen as the
        // favorite-state listener.
        if (selectedItem.getObjectType() == BaseObjects.OBJECT_TYPE.FOLDER) {
            DirectoryFolder directoryOnList = (DirectoryFolder) selectedItem;
            DirectoryFragment directoryFragment = DirectoryFragment.newInstance(mDirectoryItem);
            directoryFragment.setDirectoryOnList(directoryOnList);
            directoryFragment.setHasChildren(true);
            directoryFragment.setDeepLinkSelectedIndex(mDeepLinkSelectedIndex);
            ((SlidingPaneActivity) getActivity()).changeScreenContent(directoryFragment, true);
        } else {
            Utils.showDirectoryNodeDetails(((SlidingPaneActivity) getActivity()), selectedItem, this);
        }
    }

    @Override
    protected void onRetryButtonTapped() {
        super.onRetryButtonTapped();

        loadDirectories();
    }

    @Override
    public void deepLinkingOnDetailsScreen(DirectoryContent deepLinkDirectoryContent) {

    }

    /**
     * Builds an instance of className with the parsed id, wraps the current folder's children
     * (mDirectoryOnList must be set) in a temporary root, and asks the manager for the path to it.
     * For a path [A order 2, B order 5, leaf C order 0], A is opened with index 5 and B with index
     * 0, C opens as details, and this screen is left with index 2. Returns the last path element,
     * or null if the class cannot be created or no path is found.
     */
    @Override
    public DirectoryContent searchDeepLinkedObject(String objectId, String className) {
        long objectIDCreated = Utils.convertStringToLong(objectId);

        BaseObjects objectToBeLoaded = (BaseObjects) Utils.createObject(className);

        if (objectToBeLoaded == null) return null;

        objectToBeLoaded.setObjectId(objectIDCreated);

        ArrayList<DirectoryContent> searchedPathForNode = new ArrayList<>();
        DirectoryFolder directoryFolder = new DirectoryFolder();
        directoryFolder.setChildren(mDirectoryOnList.getChildren());

        DirectoryContent directoryContent = null;

        if (DirectoryManager.instance().findNodePath(searchedPathForNode, objectToBeLoaded, directoryFolder)) {
            int indexOfLastElement = searchedPathForNode.size() - 1;
            directoryContent = searchedPathForNode.get(indexOfLastElement);

            int indexOrderOfNextDeepLinkPath = 0;
            for (DirectoryContent dirContentObj : searchedPathForNode) {
                if (++indexOrderOfNextDeepLinkPath < searchedPathForNode.size()) {
                    // each opened level preselects the next element of the path
                    int nextElementIndexOrder = searchedPathForNode.get(indexOrderOfNextDeepLinkPath).getOrderIndex();
                    mDeepLinkSelectedIndex = nextElementIndexOrder;
                }
                showDetailsScreen(dirContentObj);
            }
            mDeepLinkSelectedIndex = searchedPathForNode.get(0).getOrderIndex();
        }
        return directoryContent;
    }

    @Override
    protected boolean shouldPreselectDeepLinkItemOnList() {
        if (mDeepLinkSelectedIndex != -1) {
            activateSelectionOnListAtPosition(mDeepLinkSelectedIndex);
            mDeepLinkSelectedIndex = -1;
            return true;
        } else return super.shouldPreselectDeepLinkItemOnList();
    }

    public void handleSuccessfulResponseOfDirectories(DirectoryFolder directoryFolder) {
        if(mIsFavoriteSelected) {
            dismissAllLoadingDialogs();
        } else {
            mDirectoryOnList = directoryFolder;
            updateUI(mDirectoryOnList);
        }
    }

    /**
     * ListView reports -1 when nothing is checked, so the next position is then 0, the first row.
     * With row 3 checked and 4 items, position 4 is not below the adapter count, nothing opens,
     * and false is returned; the footer is never reached because only the adapter count is
     * compared.
     */
    public boolean couldPreselectNextItem() {
        boolean wasPreselected = false;
        if (mListAdapter != null && mListAdapter.getCount() > 0) {
            int newCheckedItemPosition = mListView.getCheckedItemPosition() + 1;
            if (newCheckedItemPosition < mListAdapter.getCount()) {
                BaseObjects baseObjects = (BaseObjects) mListAdapter.getItem(newCheckedItemPosition);

                showDetailsScreen(baseObjects);
                activateSelectionOnListAtPosition(newCheckedItemPosition);
                wasPreselected = true;
            }
        }

        return wasPreselected;
    }

    private void preselectFirstItem() {
        if (mListAdapter != null && mListAdapter.getCount() > 0) {
            int firstItem = 0;
            BaseObjects baseObjects = (BaseObjects) mListAdapter.getItem(firstItem);

            // Acts only when no row is checked yet (position -1) and the first row is not a
            // folder, so a folder at the top is never opened automatically.
            if (mListView.getCheckedItemPosition() < firstItem && baseObjects.getObjectType() != BaseObjects.OBJECT_TYPE.FOLDER) {
                showDetailsScreen(baseObjects);
                activateSelectionOnListAtPosition(0);
            }
        }
    }

    protected void preSelectFirstItemOnTabletLandscape() {
        // True only when no right-hand fragment is shown and the resources mark the device as a
        // tablet in landscape.
        boolean shouldEnableFirstItemOnTablet = !((SlidingPaneActivity) getActivity()).isRightFragmentAvailable()
                && getResources().getBoolean(R.bool.is_tablet_landscape);

        shouldEnableFirstItemOnTablet = mDeepLinkObject == null ? shouldEnableFirstItemOnTablet : shouldEnableFirstItemOnTablet;

        if (shouldEnableFirstItemOnTablet) {
            preselectFirstItem();
        }
    }

    /**
     * setItemChecked drives the highlight and getCheckedItemPosition, which couldPreselectNextItem
     * reads; setSelection scrolls the row into view.
     */
    protected void activateSelectionOnListAtPosition(int position) {
        mListView.setItemChecked(position, true);
        mListView.setSelection(position);
    }

    @Override
    public void onUserProximityChanged() {
        // The manager may still hold a screen that was removed since; it has no activity to update.
        if (!isAdded()) {
            return;
        }
        // Child screens are closed, since their folder comes from the previous fetch; the root
        // fetches again instead.
        if (mHasChildren) {
            ((SlidingPaneActivity) getActivity()).removeVisibleFragments();
        } else {
            fetchDirectoryNodesFromWS();
        }
    }

    private class DirectoryResponseHandler extends BaseFragment.BaseResponseHandler<DirectoryRestResponse> {

        public <T> DirectoryResponseHandler(CallbackType requestType) {
            super(requestType);
        }

        @Override
        public boolean handleSuccess(DirectoryRestResponse response) {
            boolean isHandled = true;

            // Only the directory and brands-directory callback types count as handled; any other
            // type returns false.
            switch (mCallbackType) {
                case DIRECTORY_BRANDS_GET:
                case DIRECTORY_GET:
                    handleSuccessfulResponseOfDirectories(response.getDirectoryFolder());
                    break;
                default:
                    isHandled = false;
                    break;
            }
            return isHandled;
        }

        @Override
        public void onFailure(String messageError) {
            // For one client type set in BrandsConfig, the base failure handling is skipped
            // entirely.
            if (BrandsConfig.sClientType != BrandsConfig.ClientType.MAGIC_LIFE_THE_FLAVOUR) {
                super.onFailure(messageError);
            }
        }

    }

}
