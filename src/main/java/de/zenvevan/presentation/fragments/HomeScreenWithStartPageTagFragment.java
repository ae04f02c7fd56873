/*
 * Lists the directory entries tagged to appear on the start page, each as a row with a large
 * background image. An instance without children loads the tagged root folder from the web service
 * on every resume and whenever the user's proximity changes. An instance created for a tapped
 * folder has mHasChildren set and shows that folder's children without any request. Tapping a
 * folder pushes such a nested instance, and tapping any other entry opens its details screen. Web
 * service results reach updateUI through the inner response handler, which fills the adapter and
 * sets the title.
 */
package de.zenvevan.presentation.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import de.zenvevan.R;
import de.zenvevan.data.BaseObjects;
import de.zenvevan.data.DirectoryContent;
import de.zenvevan.data.DirectoryFolder;
import de.zenvevan.managers.DirectoryManager;
import de.zenvevan.managers.UserProximityManager;
import de.zenvevan.presentation.SlidingPaneActivity;
import de.zenvevan.presentation.components.adapters.BigBackgroundImageAdapter;
import de.zenvevan.presentation.components.model.BigBackgroundImageItemList;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.webservice.response.DirectoryRestResponse;
import de.zenvevan.services.webservice.volley.VolleyManager;
import de.zenvevan.utils.Utils;
import de.zenvevan.utils.UtilsGUI;

import java.util.ArrayList;

public class HomeScreenWithStartPageTagFragment extends BaseFragment implements UserProximityManager.OnUserProximityChangesListener {


    private ListView mListView;
    private BigBackgroundImageAdapter<DirectoryContent> mAdapter;
    private TextView mEmptyTextView;
    /**
     * Folder shown by a nested instance; set through setCurrentDirectoryFolder and read only when
     * mHasChildren is true.
     */
    private DirectoryFolder mCurrentDirectoryFolder;
    /**
     * True for instances opened from a folder row; decides between showing mCurrentDirectoryFolder
     * and fetching from the web service.
     */
    private boolean mHasChildren;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        setRetainInstance(true);

        View fragmentView = super.createFragmentView(R.layout.list_screen, inflater, container);

        mListView = (ListView) fragmentView.findViewById(R.id.listView);
        mEmptyTextView = (TextView) fragmentView.findViewById(R.id.emptyTextView);

        mAdapter = new BigBackgroundImageAdapter<>(getContext());

        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each row holds the DirectoryContent it was built from, so the click goes
                // straight to that object.
                BigBackgroundImageItemList<DirectoryContent> item = (BigBackgroundImageItemList) mAdapter.getItem(position);
                showDetailsScreen(item.getViewModelObject());
            }
        });

        mActionBarConfigurator.setActionBarTitle(getString(R.string.tab_home));

        UtilsGUI.adjustNestedScrollContentOnPreLollipopDevices(mListView, (AppBarLayout) fragmentView.findViewById(com.panorama_berlin.fashionfair.R.id.appBar));


        // add listener to observe the user proximity changes
        UserProximityManager.instance().setOnUserProximityChangesListenerIfNecessary(this);

        return fragmentView;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the root instance refetches each time it returns and a nested
        // one rebinds its folder.
        loadDirectory();
    }

    private void showDetailsScreen(DirectoryContent aDirectoryContent) {
        if (aDirectoryContent.getObjectType() == BaseObjects.OBJECT_TYPE.FOLDER) {
            HomeScreenWithStartPageTagFragment proximityTag = new HomeScreenWithStartPageTagFragment();
            proximityTag.setCurrentDirectoryFolder((DirectoryFolder) aDirectoryContent);
            // Marking the new instance as having children makes its loadDirectory show this folder
            // instead of fetching the root again.
            proximityTag.setHasChildren(true);
            ((SlidingPaneActivity) getActivity()).changeScreenContent(proximityTag, true);
        } else {
            // Null is passed as the favourite listener, so no screen here is told about favourite
            // changes made on the details screen.
            Utils.showDirectoryNodeDetails((SlidingPaneActivity) getActivity(), aDirectoryContent,null);
        }
    }

    private void loadDirectory() {
        if (mHasChildren) {
            updateUI(mCurrentDirectoryFolder);
        } else {
            fetchDirectoryNodesFromWS();
        }
    }

    private void fetchDirectoryNodesFromWS() {
        // Loading dialogs are dismissed in updateUI only on success with a folder and a cached
        // DIRECTORY_GET response.
        showLoadingProgressBar();
        DirectoryManager.instance().loadDirectoriesWithShowOnStartPageTag(new HomeScreenWithStartPageTagResponseHandler(CallbackType.DIRECTORY_GET));
    }


    private void updateUI(DirectoryFolder aFolder) {
        // A null folder, such as a response without one, leaves the list, the title and the
        // loading state unchanged.
        if (aFolder != null) {

            // create view models from directory root get response
            ArrayList<DirectoryContent> directoryFolderChildren = aFolder.getChildren();
            mAdapter.updateDataSet(createViewModels(directoryFolderChildren));

            String currentFolderTitle = aFolder.getTitle();
            // A folder without a title keeps the title already set, which is the home tab title on
            // first show.
            if (currentFolderTitle != null) {
                mActionBarConfigurator.setActionBarTitle(currentFolderTitle);
            }

            // The empty text and the loading dialogs are touched only when VolleyManager holds a
            // cached DIRECTORY_GET response; otherwise the rows update but both stay as they were.
            boolean isReceivedFromWebService = VolleyManager.instance().hasCacheForCallbackType(CallbackType.DIRECTORY_GET);
            if (isReceivedFromWebService) {
                dismissAllLoadingDialogs();

                mEmptyTextView.setVisibility(directoryFolderChildren == null || directoryFolderChildren.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }
    }


    private ArrayList<BigBackgroundImageItemList<DirectoryContent>> createViewModels(ArrayList<DirectoryContent> directoryFolderChildren) {
        ArrayList<BigBackgroundImageItemList<DirectoryContent>> viewModelsList;
        // Null children give an empty list, so the adapter is cleared instead of receiving null.
        if (directoryFolderChildren == null) { // check this for null child or not
            viewModelsList = new ArrayList<>();
        } else {
            viewModelsList = new ArrayList<>();

            for (DirectoryContent directoryContent : directoryFolderChildren) {

                BigBackgroundImageItemList<DirectoryContent> viewModel = new BigBackgroundImageItemList<>();
                viewModel.setTitle(directoryContent.getTitle());

                // Entries without an icon get a null image URL; otherwise the icon's getTwoToOne_L
                // URL is used.
                String childIconUrl = directoryContent.getIcon() != null ? directoryContent.getIcon().getTwoToOne_L() : null;
                viewModel.setImageUrl(childIconUrl);
                viewModel.setViewModelObject(directoryContent);

                viewModelsList.add(viewModel);

            }
        }
        return viewModelsList;
    }


    /**
     * This setter and setHasChildren must be called before the fragment is shown, since
     * loadDirectory reads both on resume. With mHasChildren true and no folder, updateUI shows
     * nothing.
     */
    public void setCurrentDirectoryFolder(DirectoryFolder aDirectoryFolder) {
        mCurrentDirectoryFolder = aDirectoryFolder;
    }

    public void setHasChildren(boolean hasChildren) {
        mHasChildren = hasChildren;
    }

    @Override
    public void onUserProximityChanged() {
        // The manager may still hold a screen that was removed since; it has no activity to update.
        if (!isAdded()) {
            return;
        }
        // A nested screen lists one folder's children and makes no request of its own, so it
        // removes the visible fragments instead of refetching; the root reloads from the web
        // service.
        if (mHasChildren) {
            ((SlidingPaneActivity)getActivity()).removeVisibleFragments();
        } else {
            fetchDirectoryNodesFromWS();
        }
    }


    private class HomeScreenWithStartPageTagResponseHandler extends BaseResponseHandler<DirectoryRestResponse> {


        public <T> HomeScreenWithStartPageTagResponseHandler(CallbackType aCallbackType) {
            super(aCallbackType);

        }

        @Override
        public boolean handleSuccess(DirectoryRestResponse responseEntity) {
            boolean handled = false;
            // Only DIRECTORY_GET is handled; any other callback type returns false, leaving the
            // response unhandled here.
            switch (mCallbackType) {
                case DIRECTORY_GET:
                    handled = true;
                    updateUI(responseEntity.getDirectoryFolder());
                    break;
            }

            return handled;
        }
    }
}
