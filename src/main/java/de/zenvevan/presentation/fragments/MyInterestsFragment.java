/*
 * Lets the user pick interests from an expandable list and save the picks to the server.
 * loadInterests starts two loads: stored interests from the database, and the full interest list
 * from the web, which then triggers a web load of the user's interests. MyInterestsResponseHandler
 * routes each result by its CallbackType, either to updateUI or to updateInterestsSucceeded. The
 * adapter's changed flag decides whether Done or Next sends a PUT before leaving the screen.
 * mInterestsGroups holds the latest list from any of these paths, and the success handler writes
 * it back to the database.
 */
package de.zenvevan.presentation.fragments;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import de.zenvevan.R;
import de.zenvevan.data.InterestsGroup;
import de.zenvevan.managers.InterestsManager;
import de.zenvevan.presentation.BaseNavigationActivity;
import de.zenvevan.presentation.MyInterests;
import de.zenvevan.presentation.components.adapters.InterestsListAdapter;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.callbacks.ResponseCallback;
import de.zenvevan.services.database.managers.DBInterests;
import de.zenvevan.services.webservice.response.BaseRestResponse;
import de.zenvevan.services.webservice.response.UserInterestsResponse;
import de.zenvevan.services.webservice.volley.VolleyManager;
import de.zenvevan.utils.GAUtils;
import de.zenvevan.utils.Utils;
import de.zenvevan.utils.UtilsGUI;

import java.util.ArrayList;

import timber.log.Timber;

public class MyInterestsFragment extends BaseFragment implements Toolbar.OnMenuItemClickListener {

    private ArrayList<InterestsGroup> mInterestsGroups;
    private InterestsListAdapter mListAdapter;
    private ExpandableListView mListView;
    private MenuItem mDoneMenuItem;
    private boolean mShowNextButton;
    private TextView mEmptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = super.createFragmentView(R.layout.screen_my_interests, inflater, container);
        setRetainInstance(true);
        // With no arguments the screen falls back to the Done button, which is the non-onboarding
        // mode.
        mShowNextButton = getArguments() != null && getArguments().getBoolean(MyInterests.SCREEN_TYPE.SHOW_NEXT_BUTTON.name(), false);
        mEmptyView = (TextView) fragmentView.findViewById(R.id.noInterestsTextView);
        mListView = (ExpandableListView) fragmentView.findViewById(R.id.interests_list);
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning true consumes the group click, so the default expand/collapse toggle
                // never runs.
                return true; // This way the expander cannot be collapsed
            }
        });
        mListAdapter = new de.zenvevan.presentation.components.adapters.InterestsListAdapter(getActivity());
        mListView.setAdapter(mListAdapter);
        // Expanding here covers the empty adapter; updateUI expands again after each data refresh.
        UtilsGUI.expandAllItemsOnExpendableListView(mListView, mListAdapter);
        mActionBarConfigurator.setActionBarTitle(R.string.tab_interests);
        UtilsGUI.adjustNestedScrollContentOnPreLollipopDevices(mListView, (AppBarLayout) fragmentView.findViewById(com.panorama_berlin.fashionfair.R.id.appBar));
        mActionBarConfigurator.addMenuOnTitleBar(R.menu.interests_menu, this);
        // Must run after addMenuOnTitleBar, because it looks items up in the inflated toolbar
        // menu.
        configureMenu(mActionBarConfigurator.getTitleToolbar().getMenu(), mShowNextButton);
        return fragmentView;
    }


    @Override
    public void onResume() {
        super.onResume();
        loadInterests();
    }

    @Override
    public void onStart() {
        super.onStart();
        GAUtils.trackScreenName("Interests Screen");
    }

    public void configureMenu(Menu menu, boolean showNextButton) {
        // Exactly one of Next and Done is visible. The Done item is kept even when hidden, so
        // enableDoneButton can still act on it.
        menu.findItem(R.id.action_next).setVisible(showNextButton);
        menu.findItem(R.id.action_done).setVisible(!showNextButton);
        mDoneMenuItem = menu.findItem(R.id.action_done);
    }

    public void loadInterests() {
        // The spinner only appears on a first load, so a refresh on resume does not cover a list
        // that is already shown.
        if (mInterestsGroups == null || mInterestsGroups.isEmpty()) {
            showLoadingProgressBar();
        }
        // Two handlers run in parallel. The database result can fill the list quickly, and the web
        // chain replaces it later through the same INTERESTS_USER_GET handling.
        InterestsManager.instance().downloadAllInterests(new MyInterestsResponseHandler(CallbackType.INTERESTS_GET_ALL));
        InterestsManager.instance().downloadInterestsFromDataBase(new MyInterestsResponseHandler(CallbackType.INTERESTS_USER_GET));
    }

    private void selectAllButtonClicked(boolean isSelected) {
        // Writes the selection to the database, then reads it back, so the adapter shows the
        // stored state. Setting the changed flag makes the next Done or Next send a PUT.
        new DBInterests().updateAllUserInterestsWithSelectedValue(isSelected);
        mInterestsGroups = new DBInterests().getAllInterestsGroups();
        mListAdapter.updateDataSet(mInterestsGroups);
        mListAdapter.setChanged(true);
    }

    private void doneButtonClicked() {
        // When nothing changed, the screen leaves right away. Otherwise a PUT is in flight, and
        // navigation waits for updateInterestsSucceeded.
        if (!shouldUpdateInterests()) {
            provideBackNavigation();
            Toast.makeText(getActivity(), getString(R.string.nothing_to_update), Toast.LENGTH_SHORT).show();
        }
    }

    public void provideBackNavigation() {
        // In onboarding mode (Next visible) leaving means opening the main navigation activity.
        // Otherwise the screen finishes only when hosted by MyInterests, and does nothing in any
        // other host.
        if (mShowNextButton) {
            Utils.startClassActivity(getActivity(), BaseNavigationActivity.class, true);
            getActivity().finish();
        } else if (getActivity() instanceof MyInterests) {
            getActivity().finish();
        }
    }

    public void nextButtonClicked() {
        if (!shouldUpdateInterests()) {
            Utils.startClassActivity(getActivity(), BaseNavigationActivity.class, true);
            getActivity().finish();
        }
    }

    public boolean shouldUpdateInterests() {
        if (mListAdapter.isChanged()) {
            enableDoneButton(false);
            showLoadingProgressBar();
            // Takes a snapshot of the adapter's groups before the PUT, because
            // updateInterestsSucceeded saves this field to the database.
            mInterestsGroups = mListAdapter.getInterestsGroups();
            InterestsManager.instance().updateUserInterests(mInterestsGroups, new MyInterestsResponseHandler(CallbackType.INTERESTS_PUT));
        }

        // Returns the adapter's flag after the request is issued. Callers treat true as "wait for
        // the server" and false as "leave now".
        return mListAdapter.isChanged();
    }


    public void enableDoneButton(boolean enableDoneButton) {
        if (mDoneMenuItem != null)
            mDoneMenuItem.setEnabled(enableDoneButton);
    }

    public void updateUI(ArrayList<InterestsGroup> interestsGroups) {
        // A cache entry for INTERESTS_USER_GET counts as a finished web load. Without one, the
        // spinner stays up and the empty message is not shown.
        boolean wasLoadedFromWebService = VolleyManager.instance().hasCacheForCallbackType(CallbackType.INTERESTS_USER_GET);
        if (wasLoadedFromWebService) {
            hideLoadingProgressBar();
        }
        // Re-enables Done after a PUT failure, because that path reloads through this method.
        enableDoneButton(true);
        // Example: the database returns an empty list before the web answers, so no cache entry
        // exists. The result is false, and the adapter gets the empty data without showing the
        // message.
        boolean shouldShowEmptyView = (interestsGroups == null || interestsGroups.isEmpty()) && wasLoadedFromWebService;
        if(shouldShowEmptyView){
            mEmptyView.setVisibility(View.VISIBLE);
        }else{
            mEmptyView.setVisibility(View.GONE);
            mListAdapter.updateDataSet(interestsGroups);
            UtilsGUI.expandAllItemsOnExpendableListView(mListView, mListAdapter);
        }
    }

    public void updateInterestsSucceeded() {
        new DBInterests().updateInterestsList(mInterestsGroups);
        // Clearing both cache keys makes the next loadInterests fetch fresh data.
        VolleyManager.instance().clearRequestCacheForKey(CallbackType.INTERESTS_GET_ALL);
        VolleyManager.instance().clearRequestCacheForKey(CallbackType.INTERESTS_USER_GET);
        provideBackNavigation();
        Toast.makeText(getActivity(), getString(R.string.interests_updated_alert), Toast.LENGTH_SHORT).show();
    }

    public void resetToLocalInterests() {
        // Called after a failed PUT. It reloads the stored interests, which replaces the edited
        // list on screen.
        showLoadingProgressBar();
        InterestsManager.instance().downloadInterestsFromDataBase(new MyInterestsResponseHandler(CallbackType.INTERESTS_USER_GET));
    }

    private class MyInterestsResponseHandler extends BaseFragment.BaseResponseHandler<BaseRestResponse> {

        public <T> MyInterestsResponseHandler(CallbackType requestType) {
            super(requestType);

        }

        @Override
        public boolean handleSuccess(BaseRestResponse response) {
            boolean success = true;
            Timber.e(mCallbackType.name());
            switch (mCallbackType) {
                case INTERESTS_GET_ALL:
                    // Removes the user-interests cache entry before the web request, so updateUI
                    // does not treat an older entry as this load's result.
                    VolleyManager.instance().clearRequestCacheForKey(CallbackType.INTERESTS_USER_GET);
                    InterestsManager.instance().downloadUserInterests(new MyInterestsResponseHandler(CallbackType.INTERESTS_USER_GET));
                    break;
                case INTERESTS_USER_GET:
                    UserInterestsResponse userInterestsResponse = (UserInterestsResponse) response;
                    mInterestsGroups = userInterestsResponse.getAllInterests();
                    updateUI(mInterestsGroups);
                    break;
                case INTERESTS_PUT:
                    updateInterestsSucceeded();
                default:
                    success = false;
                    break;
            }
            return success;
        }

        @Override
        public void onError(BaseRestResponse response, ResponseCallback.CustomErrorType customErrorType) {
            super.onError(response, customErrorType);
            // Only a failed PUT triggers a local reload; other request types rely on the base
            // error handling alone.
            switch (mCallbackType) {
                case INTERESTS_PUT:
                    resetToLocalInterests();
                    break;
            }
        }

        @Override
        public void onFailure(String error) {
            super.onFailure(error);
            switch (mCallbackType) {
                case INTERESTS_PUT:
                    resetToLocalInterests();
                    break;
            }
        }
    }

    @Override
    protected void onRetryButtonTapped() {
        super.onRetryButtonTapped();
        loadInterests();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        boolean success = true;
        int itemId = menuItem.getItemId();
        if (itemId == R.id.action_next) {
            nextButtonClicked();
        } else if (itemId == R.id.action_done) {
            doneButtonClicked();
        } else if (itemId == R.id.action_select_all) {
            selectAllButtonClicked(true);
        } else if (itemId == R.id.action_deselect_all) {
            selectAllButtonClicked(false);
        } else {
            success = false;
        }
        return success;
    }
}
