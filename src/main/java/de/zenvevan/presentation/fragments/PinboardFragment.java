/*
 * Builds the pinboard screen: a toolbar title and menu, a collapsible search field, and a two-tab
 * pager that both use PinboardPostsListFragment. The SearchView lives in the toolbar and is shared
 * by both tabs. Whenever the pager settles on a page, the current tab fragment is handed that
 * SearchView through OnSearchConfigurator so it can install its own query listeners. The add-post
 * menu action sends users without a registered pinboard profile to the profile activity first.
 * getCurrentSearchQuery reads the shared field, so it only works after onCreateView has run.
 */
package de.zenvevan.presentation.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;

import de.zenvevan.R;
import de.zenvevan.data.FragmentTabInfo;
import de.zenvevan.data.user.PinboardProfile;
import de.zenvevan.managers.UserManager;
import de.zenvevan.presentation.BaseNavigationActivity;
import de.zenvevan.presentation.PinboardProfileActivity;
import de.zenvevan.presentation.components.adapters.FragmentAdapter;
import de.zenvevan.utils.GAUtils;
import de.zenvevan.utils.Utils;
import de.zenvevan.utils.UtilsGUI;
import de.zenvevan.utils.customFont.FontLoader;

import java.util.ArrayList;

public class PinboardFragment extends BaseFragment implements Toolbar.OnMenuItemClickListener {

    private ViewPager mViewPager;
    private PagerSlidingTabStrip tabStrip;

    private FragmentAdapter mFragmentAdapter;

    OnSearchConfigurator mOnSearchConfigurator;
    SearchView mSearchView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment instance is kept across configuration changes, so its fields survive, but
        // onCreateView still runs again and rebuilds every view and listener.
        setRetainInstance(true);
        View rootView= super.createFragmentView(R.layout.pinboard_fragment, inflater, container);

        // Reports this screen's name to the analytics helper each time the view is created.
        GAUtils.trackScreenName("Forum Screen");

        mActionBarConfigurator.setActionBarTitle(R.string.tab_pinboard);

        /** Menu */
        mActionBarConfigurator.addMenuOnTitleBar(R.menu.pinboard_menu, this);

        /** Searchview */
        MenuItem searchMenuItem = mActionBarConfigurator.getTitleToolbar().getMenu().findItem(R.id.action_local_search);
        // The SearchView is taken from the toolbar menu that was just inflated, so
        // addMenuOnTitleBar must run before this lookup.
        mSearchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        MenuItemCompat.setOnActionExpandListener(searchMenuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Only the local search item is allowed to expand; any other item id returns
                // false.
                return item.getItemId() == R.id.action_local_search;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapsing clears the text and submits it, so the query listener installed by
                // the current tab receives the empty query.
                mSearchView.setQuery(null, true);
                return true;
            }
        });

        /** Tabbar */
        mViewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);

        Typeface customFont = FontLoader.getTypefaceUsingFontKey(this.getString(R.string.font_default), Typeface.BOLD);
        tabStrip.setTypeface(customFont, Typeface.BOLD);

        ArrayList<FragmentTabInfo> fragments = new ArrayList<>();
        Bundle bundle;

        bundle = new Bundle();
        // Both tabs use the same fragment class and differ only by the ordinal of their Tab value,
        // stored under "tab.key".
        bundle.putInt("tab.key", PinboardPostsListFragment.Tab.ALL.ordinal());
        fragments.add(new FragmentTabInfo(PinboardPostsListFragment.class, bundle, getString(R.string.all_posts)));

        bundle = new Bundle();
        bundle.putInt("tab.key", PinboardPostsListFragment.Tab.MINE.ordinal());
        fragments.add(new FragmentTabInfo(PinboardPostsListFragment.class, bundle,getString(R.string.my_posts)));

        mFragmentAdapter = new FragmentAdapter(getChildFragmentManager(), getActivity(), fragments);
        mViewPager.setAdapter(mFragmentAdapter);

        // Adjust NestedScroll on PreLollipop devices
        UtilsGUI.adjustNestedScrollContentOnPreLollipopDevices(mViewPager,
                (AppBarLayout)rootView.findViewById(com.panorama_berlin.fashionfair.R.id.appBar));

        // Converts 4 dp to pixels for the current screen; at a density of 2.0 this gives 8 px, and
        // the cast truncates any fraction.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        mViewPager.setPageMargin(pageMargin);
        tabStrip.setViewPager(mViewPager);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // A pixel offset of zero means the pager has settled on a page, so the SearchView
                // is rebound only once per settle and not on every scroll frame.
                if (positionOffsetPixels == 0) {
                    setSearchConfiguratorListener(mFragmentAdapter.getCurrentFragment());
                }
            }

            // Assumes the host activity is a BaseNavigationActivity; any other host makes the cast
            // throw.
            @Override
            public void onPageSelected(int position) {
                ((BaseNavigationActivity)getActivity()).removeRightFragment();
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return rootView;
    }

    @SuppressWarnings("unchecked")
    public void addPostButtonClicked () {

        // Check if user has Pinboard Profile registered
        PinboardProfile pinboardProfile = UserManager.instance().getUser().getPinboardProfile();
        // Unregistered users are sent to the profile activity instead of the add-post screen.
        if (pinboardProfile.isRegistered() == false) {
            Utils.startClassActivity(getActivity(), PinboardProfileActivity.class, true);
        } else {
            ((BaseNavigationActivity)getActivity())
                    .changeScreenContent(new AddPostFragment(), true);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean menuClicked;
        // Returns true only for the add-post item, so every other item stays unhandled here.
        if(item.getItemId() == R.id.action_add_post) {
            addPostButtonClicked();
            menuClicked = true;
        }
        else {
            menuClicked = false;
        }

        return menuClicked;
    }

    /**
     * Set the SearchView listeners.
     *
     * @param fragment The fragment the listeners are implemented.
     */
    @SuppressWarnings("unchecked")
    private void setSearchConfiguratorListener(Fragment fragment) {
        // A fragment that does not implement the interface leaves the previous configurator and
        // its listeners on the SearchView.
        if (fragment instanceof OnSearchConfigurator) {
            mOnSearchConfigurator = (OnSearchConfigurator)fragment;
            mOnSearchConfigurator.setupSearchView(mSearchView);
        }
    }

    /**
     * Get SearchView query
     * @return Query String
     */
    public String getCurrentSearchQuery () {
        // mSearchView is set only in onCreateView, so calling this earlier fails.
        return mSearchView.getQuery().toString();
    }

    /**
     * Interface for the fragment to be able to call the implementation.
     */
    interface OnSearchConfigurator {
        /**
         * Implements the OnQueryTextListener where searchView also can be configured.
         * @param searchView SearchView to be configured.
         */
        void setupSearchView (SearchView searchView);
    }

}
