/*
 * Drives an Android navigation drawer. setUp finds the drawer, the navigation view and the account
 * header in the activity, ties a toggle to the toolbar, and builds the items for the checked
 * hotel. The current sections are kept in mSectionItems, and every lookup searches that list: by
 * menu id, by type, or for the first enabled item. No navigation call can find an item until
 * updateNavigationItems has run. Every selection path goes through itemSelected, which records the
 * item, notifies the listener and checks it in the view.
 */
package de.zenvevan.presentation.components.views.navigation

import android.app.Activity
import android.content.Context
import android.support.design.widget.NavigationView
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBar
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.view.SubMenu
import android.view.View

import com.github.johnpersano.supertoasts.SuperActivityToast

import de.zenvevan.R
import de.zenvevan.data.Hotel
import de.zenvevan.extensions.models.getFirstItemEnabled
import de.zenvevan.extensions.models.getNavigationItemById
import de.zenvevan.extensions.models.getNavigationItemByNavigationType
import de.zenvevan.managers.HotelManager
import de.zenvevan.presentation.components.views.navigation.model.NavigationItem
import de.zenvevan.presentation.components.views.navigation.model.NavigationItemType
import de.zenvevan.presentation.components.views.navigation.model.NavigationSection

/**
 * The listener is called from itemSelected, so it hears about every selection, whether it came
 * from a tap or was triggered in code.
 */
class ApplicationNavigationImpl
(var listener: ApplicationNavigationImpl.NavigationCallbacks) : ApplicationNavigation,
    NavigationView.OnNavigationItemSelectedListener {


    protected lateinit var mDrawerLayout: DrawerLayout
    protected lateinit var mDrawerToggle: ActionBarDrawerToggle
    protected lateinit var mNavigationView: NavigationView
    protected lateinit var mNavigationHeaderAccount: NavigationAccountHeaderView
    protected lateinit var mActivity: Activity

    // Mirrors the menu currently shown in the drawer. updateNavigationItems replaces it rather
    // than merging into it.
    private var mSectionItems: ArrayList<NavigationSection> = ArrayList<NavigationSection>()
    private var mCheckedNavigationItem: NavigationItem? = null




    // Must run before any other method, because the lateinit views and the activity are assigned
    // only here.
    fun setUp(toolbar: Toolbar, activity: Activity) {
        mActivity = activity;

        mDrawerLayout = activity.findViewById<View>(R.id.drawer_layout) as DrawerLayout
        mNavigationView = activity.findViewById<View>(R.id.nav_view) as NavigationView
        mNavigationHeaderAccount = mNavigationView.getHeaderView(0) as NavigationAccountHeaderView
        mDrawerToggle = object : ActionBarDrawerToggle(
                activity, mDrawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {

            override fun onDrawerClosed(view: View?) {
                super.onDrawerClosed(view)
            }

            override fun onDrawerOpened(drawerView: View?) {
                super.onDrawerOpened(drawerView)

                // Opening the drawer dismisses any SuperActivityToasts still showing, so they do
                // not sit on top of it.
                SuperActivityToast.cancelAllSuperActivityToasts()
            }
        }


        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START)
        mDrawerLayout.addDrawerListener(mDrawerToggle)
        // syncState is posted to the drawer's queue, so it runs after setUp returns rather than
        // immediately.
        mDrawerLayout.post { mDrawerToggle.syncState() }

        val hotel = HotelManager.instance().getCheckedHotel()
        // Without a checked hotel no items are built until they are set later; the selection
        // listener is attached either way.
        mNavigationView.setNavigationItemSelectedListener(this)
        if (hotel != null) {
            val factory = NavigationItemsFactory()
            val navigationDrawerItems = factory.getDefaultNavigationItemsForHotel(mActivity, hotel)
            updateNavigationItems(navigationDrawerItems)
        }
    }


    fun closeDrawer() {
        // The close is deferred by DELAY_DRAWER milliseconds (100) through postDelayed, not
        // performed at once; openDrawer below does the same.
        mDrawerLayout.postDelayed({ mDrawerLayout.closeDrawer(GravityCompat.START) }, DELAY_DRAWER.toLong())
    }

    fun openDrawer() {
        mDrawerLayout.postDelayed({ mDrawerLayout.openDrawer(GravityCompat.START) }, DELAY_DRAWER.toLong())
    }

    // Returns true when the toggle consumed the home-button tap, so the caller can stop handling
    // that options item.
    fun onHomeMenuSelected(item: MenuItem): Boolean {
        return mDrawerToggle.onOptionsItemSelected(item);
    }


    // The up arrow and the drawer indicator are mutually exclusive: enabling up hides the
    // hamburger, and syncState refreshes the icon.
    fun displayHomeUp(actionBar: ActionBar, enableUpButton: Boolean) {
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(enableUpButton);
        mDrawerToggle.setDrawerIndicatorEnabled(!enableUpButton);
        mDrawerToggle.syncState();
    }


    // Clears the menu and rebuilds it in list order, with each section creating a submenu that its
    // items add themselves to. An empty list leaves the menu empty.
    override fun updateNavigationItems(items: ArrayList<NavigationSection>) {

        mSectionItems = items;
        val menu: Menu = mNavigationView.getMenu()
        val context: Context = mNavigationView.getContext()

        menu.clear()

        for (it in mSectionItems) {
            val subMenu: SubMenu = it.createSubMenu(context, menu);
            for (it in it.mNavigationItems) {
                it.addMenuItem(context, subMenu)
            }
        }
    }



    // The listener is notified before the view is checked. The item's id is used as the menu item
    // id, matching the lookup in onNavigationItemSelected.
    override fun itemSelected(navigationItem: NavigationItem) {

        mCheckedNavigationItem = navigationItem;

        listener.onNavigationItemSelected(navigationItem);

        mNavigationView.setCheckedItem(navigationItem.id)
    }


    // Returning false for an id that is not among the current sections leaves the tapped menu item
    // unchecked, and the listener is not called.
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val itemId = item.getItemId()
        val navigationItem = mSectionItems.getNavigationItemById(itemId)
        if (navigationItem != null) {
            itemSelected(navigationItem)
            return true
        }
        return false

    }



    // Does nothing when there are no sections or no item is enabled.
    fun navigateToFirstItem() {
        val firstItemEnabled = mSectionItems.getFirstItemEnabled()

        if (firstItemEnabled != null) {
            itemSelected(firstItemEnabled)
        }
    }



    // An unknown name falls back to the first enabled item. The result is then still false, so
    // true means only that the requested item was found.
    fun navigateToItemByNavigationTypeNameIfPossible(name: String): Boolean {
        val navigationItemType = NavigationItemType.createByName(name)
        val navigationItem = mSectionItems.getNavigationItemByNavigationType(navigationItemType)
        if (navigationItem != null) {

            itemSelected(navigationItem)

            return true
        }

        navigateToFirstItem()

        return false

    }



    // Unlike the name-based variant, this has no fallback: a missing type leaves the selection
    // unchanged.
    fun navigateToItemByType(navigationItemType: NavigationItemType) {

        val navigationItem = mSectionItems.getNavigationItemByNavigationType(navigationItemType)
        if (navigationItem != null) {
            itemSelected(navigationItem)

        }
    }



    // Compares the flattened item sets. If there are 5 current items and 6 new ones sharing all 5,
    // the intersection is 5, which is not the larger size 6, so the menu is rebuilt and the first
    // item selected. Identical sets return false and change nothing, whatever order the items are
    // in.
    fun shouldInvalidateNavigationForHotel(checkedHotel: Hotel): Boolean {

        val  factory = NavigationItemsFactory()
        val newSections =  factory.getDefaultNavigationItemsForHotel(mActivity, checkedHotel)


        // distinct removes items that are equal to each other, so an item listed in two sections
        // counts once.
        val newNavigationItems = newSections.flatMap { it.mNavigationItems }.distinct()
        val currentItems = mSectionItems.flatMap { it.mNavigationItems }.distinct()


        val same = newNavigationItems.intersect(currentItems)


        // The intersection can only reach the larger size when both sets hold exactly the same
        // items.
        var greaterCollection = if (newNavigationItems.size > currentItems.size) newNavigationItems.size else currentItems.size;

        if (same.size == greaterCollection) {
            return false
        }

        updateNavigationItems(newSections)

        navigateToFirstItem()
        return true
    }


    public fun updateHeaderView() {
        mNavigationHeaderAccount.updateUI()
    }


    interface NavigationCallbacks {
        fun onNavigationItemSelected(navigationItem: NavigationItem)
    }


    companion object {

        /**
         * Delay in milliseconds used for posting open and close calls.
         */
        protected var DELAY_DRAWER = 100
    }

}
