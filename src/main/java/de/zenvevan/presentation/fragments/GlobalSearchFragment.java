/*
 * Searches across the app's content as the user types and lists the results in an expandable list,
 * one group per result section. When the view is built, the fragment asks GlobalSearchManager for
 * default values; when they arrive, the listener stores them and reruns the search for the last
 * query. Each text change records the query in mLastSearch and starts performSearch on a
 * background thread. That thread's result is applied on the UI thread only if mLastSearch still
 * equals its query. Tapping a result opens its details in the right pane, and the details screen
 * calls back here when a favourite changes so the list is redrawn.
 */
package de.zenvevan.presentation.fragments;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import de.zenvevan.R;
import de.zenvevan.data.Activity;
import de.zenvevan.data.BaseObjects;
import de.zenvevan.managers.ActivitiesManager;
import de.zenvevan.managers.GlobalSearchManager;
import de.zenvevan.presentation.GlobalSearch;
import de.zenvevan.presentation.SlidingPaneActivity;
import de.zenvevan.presentation.components.adapters.GlobalSearchListAdapter;
import de.zenvevan.presentation.components.model.SearchResultsSection;
import de.zenvevan.utils.Utils;
import de.zenvevan.utils.UtilsGUI;

import java.util.ArrayList;

public class GlobalSearchFragment extends BaseFragment implements MenuItemCompat.OnActionExpandListener,BaseFragment.BaseFragmentDetailsFavoriteStateListener {

    private ExpandableListView mListView;
    private TextView mEmptyTextView;
    private SearchView mSearchView;
    /**
     * Latest text typed in the search view. performSearch compares results against it to drop
     * stale ones, and onCreateOptionsMenu puts it back into the search view.
     */
    private String mLastSearch;


    private GlobalSearchListAdapter mListAdapter;
    private GlobalSearchManager mGlobalSearchManager = new GlobalSearchManager();
    /**
     * Sections last shown, or the default values until a search replaces them; null before either
     * has arrived.
     */
    private ArrayList<SearchResultsSection<? extends BaseObjects>> mSearchResultsList;
    private GlobalSearchManager.SearchDefaultValuesListener mSearchDefaultValuesListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = super.createFragmentView(R.layout.screen_global_search,inflater,container);
        setHasOptionsMenu(true);
        // Keeps this instance, with mLastSearch, mSearchResultsList and the manager, across
        // configuration changes, while the views are rebuilt here each time.
        setRetainInstance(true);
        mListView = (ExpandableListView)fragmentView.findViewById(R.id.listView);
        mEmptyTextView = (TextView) fragmentView.findViewById(R.id.emptyTextView);



        // install the search default values listener to trigger the search when
        // there is a change in the default values list
        mSearchDefaultValuesListener = new GlobalSearchManager.SearchDefaultValuesListener() {
            @Override
            public void onUpdateDefaultValues(ArrayList<SearchResultsSection<? extends BaseObjects>> defaultValues) {
                // Storing the defaults and then rerunning the search for the current query updates
                // the list without waiting for another keystroke.
                mSearchResultsList = defaultValues;
                performSearch(mLastSearch);
            }

            @Override
            public void onLoadingDefaultValuesStarted() {
                showLoadingProgressBar();
            }

            @Override
            public void onLoadingDefaultValuesFinished() {
                hideLoadingProgressBar();
            }
        };

        // Runs on every view creation, so a rebuilt view requests the defaults again.
        mGlobalSearchManager.getDefaultValuesAsync(mSearchDefaultValuesListener);


        // mSearchResultsList may still be null here; updateUI later hands the real data to the
        // adapter through setAdapterDataSet.
        mListAdapter = new GlobalSearchListAdapter(getActivity(), mSearchResultsList);

        mListView.setAdapter(mListAdapter);

        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                BaseObjects child = (BaseObjects) mListAdapter.getChild(groupPosition, childPosition);

                // detach the query listener before the details screen is shown
                mSearchView.clearFocus();
                // The query listener is installed only in onCreateOptionsMenu, so typed text
                // starts no search until the menu is created again.
                mSearchView.setOnQueryTextListener(null);

                // Activities are opened through ActivitiesManager's selected item and an
                // ActivityDetailsFragment; every other object type goes to
                // Utils.showDirectoryNodeDetails. Both paths receive this fragment as favourite
                // listener.
                if (child.getObjectType() == BaseObjects.OBJECT_TYPE.ACTIVITY) {
                    ActivitiesManager.instance().setSelectedMessage((Activity) child);
                    ActivityDetailsFragment details = new ActivityDetailsFragment();
                    details.setFavoriteStateListener(GlobalSearchFragment.this);
                    ((SlidingPaneActivity) getActivity()).changeRightContent(details, true);
                } else {
                    Utils.showDirectoryNodeDetails((SlidingPaneActivity) getActivity(), child,GlobalSearchFragment.this);
                }

                // Returning false reports the click as not consumed by this listener.
                return false;
            }
        });
        return fragmentView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.global_search_menu, menu);
        MenuItem searchMenuItem = menu.findItem(R.id.action_local_search);

        // Registering before expandActionView lets onMenuItemActionExpand approve the expansion of
        // the search item.
        MenuItemCompat.setOnActionExpandListener(searchMenuItem, this);

        // expand the search view after loading the screen
        MenuItemCompat.expandActionView(searchMenuItem);


        // mSearchView is assigned only here; the child click handler and the query listener below
        // both use it.
        mSearchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        mSearchView.setQueryHint(getString(R.string.search));

        // configure the search view
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // force the search view to remove focus and hide the soft-keyboard
                mSearchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                    // Recording the query before starting the search lets performSearch's
                    // UI-thread check match this result. For example, typing "a" then "ab" leaves
                    // mLastSearch at "ab", so a late result for "a" is dropped.
                    mLastSearch = newText;
                    performSearch(newText);

                    if (TextUtils.isEmpty(mLastSearch)) { // hide details fragment when the search text is cleared
                        ((GlobalSearch) getActivity()).removeRightFragment();
                    }

                return true;
            }
        });

        if (MenuItemCompat.isActionViewExpanded(searchMenuItem)) {
            // Restores the retained query into the expanded search view, with submit set to true
            // so onQueryTextSubmit clears the focus.
            mSearchView.setQuery(mLastSearch, true);
        }


        UtilsGUI.setupCustomFontOnSearchView(mSearchView,getString(R.string.font_default));
    }


    /**
     * Runs the search on a new thread each time. Several can overlap, and only a result for the
     * latest query sets mSearchResultsList and the list shown.
     */
    public void performSearch(final String searchStr) {
        // search in other thread to prevent ui blocking
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<SearchResultsSection<? extends BaseObjects>> results = mGlobalSearchManager.searchFor(searchStr, mSearchDefaultValuesListener);

                // we should move to the ui thread again to update the ui
                Utils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the UI thread, where mLastSearch is written, so the comparison
                        // sees the latest query; TextUtils.equals also treats two nulls as equal.
                        if (!TextUtils.equals(searchStr, mLastSearch)) {
                            return;
                        }
                        mSearchResultsList = results;
                        updateUI(mSearchResultsList);
                    }
                });
            }
        }).start();
    }

    /**
     * Shows the empty text when the list is null or has no sections, hands the list to the adapter
     * and opens every group, since an ExpandableListView shows groups collapsed.
     */
    public void updateUI(ArrayList<SearchResultsSection<? extends BaseObjects>> list) {
        mEmptyTextView.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
        mListAdapter.setAdapterDataSet(list);
        expandAllItems();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_local_search:
                // Consumes the search item's click so it is not passed on to the base class.
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void expandAllItems() {
        if (mListAdapter != null) {
            // The adapter holds one group per section, so each index from 0 to count - 1 is
            // expanded.
            final int count = mListAdapter.getDataSetCount();
            for (int i = 0; i < count; i++) {
                mListView.expandGroup(i);
            }
        }
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        // Allows expansion only for the search item; any other item stays collapsed.
        return item.getItemId() == R.id.action_local_search;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // Collapsing the search view closes the whole screen by finishing the host activity;
        // returning false stops the item from collapsing itself.
        getActivity().finish();
        return false;
    }


    /**
     *
     *  Activity Details Screen Callbacks
     *
     */

    @Override
    public void didChangeFavoriteStateOnDetailsScreen()
    {
        // If the favourite state has been changed, we should refresh the ui
        // to display the favourite change
        updateUI(mSearchResultsList);
    }
}
