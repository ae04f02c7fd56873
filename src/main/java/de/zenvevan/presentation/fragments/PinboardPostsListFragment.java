/*
 * Lists pinboard posts for one tab, either all posts or the user's own. It switches between the
 * list, a registration-required pane and a blocked-user pane depending on the server reply. A load
 * starts whenever the fragment resumes or becomes visible, goes through PinboardManager, and
 * returns in PinboardResponseHandler, which replaces mPosts and refreshes the adapter. The parent
 * fragment must be a PinboardFragment, because the handler casts getParentFragment() to it to hide
 * its progress bar and reapply its current search query. setupSearchView routes that parent's
 * search input into the adapter filter.
 */
package de.zenvevan.presentation.fragments;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.github.johnpersano.supertoasts.SuperActivityToast;

import de.zenvevan.R;
import de.zenvevan.data.Post;
import de.zenvevan.managers.PinboardManager;
import de.zenvevan.presentation.BaseNavigationActivity;
import de.zenvevan.presentation.PinboardProfileActivity;
import de.zenvevan.presentation.components.adapters.PostsAdapter;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.callbacks.ResponseCallback;
import de.zenvevan.services.webservice.response.PostRestResponse;
import de.zenvevan.utils.Utils;

import java.util.ArrayList;

import timber.log.Timber;

public class PinboardPostsListFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        PinboardFragment.OnSearchConfigurator {
    private ListView mListView;
    private PostsAdapter mPostsAdapter;
    /**
     * Holds the last loaded posts; it starts empty so the first load shows the progress bar, and
     * each successful response replaces it with a fresh copy.
     */
    private ArrayList<Post> mPosts;
    /**
     * Argument key for the tab, stored as the enum ordinal: 0 selects ALL and 1 selects MINE.
     */
    public final static String TAB_KEY = "tab.key";
    public static enum Tab {
        ALL, MINE

    }

    private Tab currentTab = Tab.ALL;
    private View mRegisterPane;
    private View mBlockedPane;


    public PinboardPostsListFragment() {
        mPosts = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Maps the stored ordinal back to the enum; the arguments must be set before the view is
        // created, and an ordinal outside 0..1 throws ArrayIndexOutOfBoundsException.
        currentTab = Tab.values()[getArguments().getInt(TAB_KEY)];
        View fragmentView = super.createFragmentView(R.layout.screen_pinboard, inflater, container);
        mRegisterPane = fragmentView.findViewById(R.id.pinboard_register_pane);
        mBlockedPane = fragmentView.findViewById(R.id.pinboard_blocked_pane);
        Button profileButton = (Button) fragmentView.findViewById(R.id.profileButton);
        mListView = (ListView) fragmentView.findViewById(R.id.postsListView);
        ViewGroup listViewHeader = (ViewGroup) inflater.inflate(R.layout.pinboard_list_header, mListView, false);
        TextView textView = (TextView) listViewHeader.findViewById(com.panorama_berlin.fashionfair.R.id.header_title);
        textView.setText(currentTab == Tab.ALL ? getString(R.string.allPostsListInfo) : getString(R.string.myPostsListInfo));
        // The header is added as non-selectable, so it takes list position 0 and the posts start
        // at position 1.
        mListView.addHeaderView(listViewHeader, null, false);

        ViewCompat.setNestedScrollingEnabled(mListView, true);
        mPostsAdapter = new PostsAdapter(getActivity(), R.layout.post_list_item, R.id.postTitleTextView, mPosts);
        mListView.setAdapter(mPostsAdapter);
        mListView.setOnItemClickListener(this);
        profileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.startClassActivity(getActivity(), PinboardProfileActivity.class, false);
            }
        });
        return fragmentView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The window resizes for the keyboard only while this list is in the foreground; onPause
        // switches back to pan mode.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Reloads on resume as well as on visibility changes, so returning to a page that is
        // already visible also refreshes the posts.
        uploadDataByFragmentVisibility(getUserVisibleHint());
    }


    @Override
    public void onPause() {
        super.onPause();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Loads only when visible and does nothing when hidden; any toasts still on screen are
     * cancelled before the new request starts.
     */
    public void uploadDataByFragmentVisibility(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            SuperActivityToast.cancelAllSuperActivityToasts();
            loadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        uploadDataByFragmentVisibility(isVisibleToUser);
    }

    public void loadData() {
        loadDataForTab(currentTab);
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // getItemAtPosition goes through the header-aware adapter, so position 1 yields the first
        // post; the details fragment is handed to the activity, which must be a
        // BaseNavigationActivity for the cast.
        Post post = (Post) adapterView.getItemAtPosition(position);
        ((BaseNavigationActivity) getActivity()).changeRightContentIfExists(
                PinboardPostDetailsFragment.newInstance(post.getPostId()), true);
    }

    public void loadDataForTab(Tab tab) {
        // The progress bar appears only when nothing is listed yet, so reloading a filled list
        // keeps the old posts on screen until the reply arrives.
        if (mPosts == null || mPosts.isEmpty()) {

            showLoadingProgressBar();
        }
        // Each request carries its own callback type, and the handler checks that type before it
        // touches the list.
        if (tab == Tab.MINE) {
            PinboardManager.instance().loadMyPosts(
                    new PinboardResponseHandler(CallbackType.PINBOARD_GET_MY_POSTS));
        } else {
            PinboardManager.instance().loadAllPosts(
                    new PinboardResponseHandler(CallbackType.PINBOARD_GET_ALL_POSTS));
        }
    }

    /**
     * This method and the two below each make exactly one of the list, the register pane and the
     * blocked pane visible.
     */
    public void showBlockedUserPane() {
        mRegisterPane.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        mBlockedPane.setVisibility(View.VISIBLE);
        Timber.e("PINBOARD_BLOCKED_USER");
    }

    public void showRegistrationRequiredPane() {
        mBlockedPane.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        mRegisterPane.setVisibility(View.VISIBLE);
        Timber.e("PINBOARD_REGISTRATION_REQUIRED");
    }


    public void enablePinboardPane(){
        mBlockedPane.setVisibility(View.GONE);
        mRegisterPane.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
    }


    // Search module

    @Override
    public void setupSearchView(final SearchView searchView) {
        // Submitting closes the navigation menu, filters the list and drops focus from the field;
        // typing filters on every change, so the list follows the query while it is being edited.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                ((BaseNavigationActivity) getActivity()).closeMenu();
                mPostsAdapter.getFilter().filter(query);
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                mPostsAdapter.getFilter().filter(query);
                return true;
            }
        });
    }


    // Network & Handlers

    @Override
    protected void onRetryButtonTapped() {
        super.onRetryButtonTapped();
        // Retries the tab that this fragment was created for.
        loadDataForTab(currentTab);
    }

    /**
     * Inner class so it can update mPosts, the adapter and the panes of the owning fragment.
     */
    private class PinboardResponseHandler extends BaseResponseHandler<PostRestResponse> {

        public <T> PinboardResponseHandler(CallbackType requestType) {
            super(requestType);
        }

        @Override
        public boolean handleSuccess(PostRestResponse response) {
            // Other callback types skip the update but are still reported as handled by the true
            // result.
            if (mCallbackType == CallbackType.PINBOARD_GET_ALL_POSTS || mCallbackType == CallbackType.PINBOARD_GET_MY_POSTS) {
                ((BaseFragment) getParentFragment()).hideLoadingProgressBar();
                // Copies the response list into a new ArrayList before giving it to the adapter.
                mPosts = new ArrayList<>(response.getPosts());
                mPostsAdapter.updateDataSet(mPosts);
                PinboardFragment pinboardFragment = ((PinboardFragment) getParentFragment());
                // Reapplies the parent's active query; without this, a reload would show the
                // unfiltered list while the search field still holds text.
                mPostsAdapter.getFilter().filter(pinboardFragment.getCurrentSearchQuery());
                // A success also clears a blocked or registration pane left by an earlier error.
                enablePinboardPane();
            }
            return true;
        }

        @Override
        public void onError(PostRestResponse response, ResponseCallback.CustomErrorType customErrorType) {
            ((BaseFragment) getParentFragment()).hideLoadingProgressBar();
            // Only blocked-user and registration errors change the panes. Any other error leaves
            // the current view as it is and is passed to super.onError.
            switch (customErrorType) {
                case ErrorPinboardBlockedUser:
                    showBlockedUserPane();
                    break;
                case ErrorPinboardRegistrationRequired:
                    showRegistrationRequiredPane();
                    break;
                default:
                    super.onError(response, customErrorType);
                    break;
            }
        }
    }


}
