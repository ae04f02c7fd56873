/*
 * Shows the main activity list, with favorites, filter and search items in the title toolbar and a
 * footer that holds either a weather view or a switch for favorite reminders. On first creation it
 * fetches a single day of activities when the host has no custom navigation and the local Activity
 * table is empty; loadActivities requests the full list through ActivitiesManager. updateUI treats
 * a cached ACTIVITIES_GET response in Volley as proof that the web service has answered before it
 * hides loaders or shows the empty message. The inherited isFavorite flag drives the menu icon,
 * the list contents and the footer visibility, so every toggle must refresh all three.
 */
package de.zenvevan.presentation.fragments

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View

import com.activeandroid.query.Select

import de.zenvevan.R
import de.zenvevan.data.Activity
import de.zenvevan.managers.ActivitiesManager
import de.zenvevan.managers.PreferencesManager
import de.zenvevan.presentation.BaseNavigationActivity
import de.zenvevan.presentation.FilterActivity
import de.zenvevan.presentation.GlobalSearch
import de.zenvevan.presentation.components.views.CustomSwitchView
import de.zenvevan.services.callbacks.CallbackType
import de.zenvevan.services.webservice.volley.VolleyManager
import de.zenvevan.utils.GAUtils
import de.zenvevan.utils.Utils
import de.zenvevan.utils.UtilsGUI
import de.zenvevan.utils.activities.ActivitiesLocalNotificationUtils

import ro.dralato.weather.widgets.SmallWeatherView

class ActivitiesFragment : BaseActivitiesFragment(), Toolbar.OnMenuItemClickListener, CustomSwitchView.CheckedListener {

    /**
     * Kept so the icon can be swapped on each favorite toggle; it stays null until onViewCreated
     * has added the menu.
     */
    private var favoriteMenuItem: MenuItem? = null

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mActionBarConfigurator.setActionBarTitle(R.string.tab_activities)
        mActionBarConfigurator.addMenuOnTitleBar(R.menu.main_menu, this)
        val menu = mActionBarConfigurator.titleToolbar.menu
        favoriteMenuItem = menu.findItem(R.id.action_list_favorite)
        // Sync the icon with isFavorite, which may already be true when the view is created again.
        UtilsGUI.changeFavoriteButtonIcon(favoriteMenuItem, isFavorite)
        UtilsGUI.specialConfigurationOfMainMenu(context, menu)
    }

    override fun onResume() {
        super.onResume()
        GAUtils.trackScreenName("Activity List Screen")
        // Rebuilt on every resume so the switch shows the stored reminder preference each time the
        // screen returns.
        loadSwitchView()
        updateVisibilityForFavoriteState(isFavorite)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //		without a custom navigation and with no stored activities, load the first day of activities
        if (!(activity as BaseNavigationActivity).hasCustomNavigation() && Select().from(Activity::class.java).execute<Activity>().isEmpty()) {
            // The 1 asks for one day only, and the handler is tagged with a callback type
            // different from the ACTIVITIES_GET that updateUI looks up in the Volley cache.
            ActivitiesManager.instance().loadActivitiesSequentiallyByDays(1, ActivitiesResponseHandler(CallbackType.ACTIVITIES_GET_BY_DAYS))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //		request and result codes of the filter screen
        if (requestCode == 111 && resultCode == FilterActivity.RESULT_FILTERS_CHANGED) {
            didChangeFilters()
        }
    }

    /**
     * In favorite mode no dialog is shown, so the favorites list stays usable without a blocking
     * loader.
     */
    fun didChangeFilters() {
        if (!isFavorite) {
            //			display loading dialog
            Utils.showLoadingDialog(activity)
        }
    }

    /**
     * The flag is flipped first so updateFavoriteObjects builds the list for the new mode; the
     * list, footer and icon are then refreshed from that same value.
     */
    fun favoriteButtonClicked() {
        showLoadingProgressBar()
        isFavorite = !isFavorite
        mActivitiesArray = updateFavoriteObjects()
        updateUI(mActivitiesArray)
        updateVisibilityForFavoriteState(isFavorite)
        UtilsGUI.changeFavoriteButtonIcon(favoriteMenuItem, isFavorite)
    }

    override fun updateUI(activities: ArrayList<Activity>?) {
        // True once Volley holds a cached ACTIVITIES_GET response. For example, with a cache and
        // no activities: the empty message shows, the progress bar hides, dialogs are dismissed
        // and the list is left as it was.
        val wasLoadedFromWS = VolleyManager.instance().hasCacheForCallbackType(CallbackType.ACTIVITIES_GET)
        val hasEmptyActivities = hasEmptyActivities()
        displayEmptyInfoMessage(wasLoadedFromWS && hasEmptyActivities)

        if (wasLoadedFromWS) {
            mLoadingActivitiesProgress.visibility = View.GONE
        }

        //		dismiss all loadings if we have received activities or we are in favorite state
        if (wasLoadedFromWS || isFavorite || !hasEmptyActivities) {
            dismissAllLoadingDialogs()
        }

        //		update UI only if we have some activities
        if (!hasEmptyActivities) {
            super.updateUI(activities)
            // Deep-link handling runs only in this branch, after the list has been filled.
            handleDeepLinking(CallbackType.ACTIVITIES_GET)
        }
    }

    /**
     * In favorite mode the empty message is decided at once from local data; the list request is
     * still sent, then the base class runs its own loading steps.
     */
    override fun loadActivities() {
        val emptyActivities = hasEmptyActivities()
        if (isFavorite) {
            displayEmptyInfoMessage(emptyActivities)
        }
        ActivitiesManager.instance().loadActivities(ActivitiesResponseHandler(CallbackType.ACTIVITIES_GET))
        super.loadActivities()
    }

    override fun onRetryButtonTapped() {
        super.onRetryButtonTapped()
        loadActivities()
    }

    /**
     * Returns true for the three handled items and false for any other. The filter screen is
     * opened with request code 111, which onActivityResult matches.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_filter -> {
                startActivityForResult(Intent(activity, FilterActivity::class.java), 111)
                return true
            }

            R.id.action_list_favorite -> {
                favoriteButtonClicked()
                return true
            }

            R.id.action_search -> {
                Utils.startClassActivity(activity, GlobalSearch::class.java, true)
                return true
            }

            else -> return false
        }
    }

    override fun onSwitchCheckedChanged(value: Boolean) {
        // The new switch state is passed straight to the favorite notification scheduler.
        ActivitiesLocalNotificationUtils.scheduleFavoriteLocalNotifications(value)
    }

    /**
     * Favorite mode shows the switch and reserves its height in the footer. Otherwise the switch
     * is always hidden, and the weather view is either left to the helper or hidden as well, with
     * the footer height reset to 0.
     */
    private fun updateVisibilityForFavoriteState(isFavorite: Boolean) {
        if (isFavorite) {
            //			hide the weather view since it is not needed anymore
            //			display also the switch view to inform user that he can set favorite notifications
            mSmallWeatherView.visibility = View.GONE
            mFavoriteNotificationsSwitchView.visibility = View.VISIBLE
            //			reserve room in the footer for the switch view
            mEmptyFooterView.minimumHeight = resources.getDimensionPixelSize(R.dimen.custom_switch_view_height)
        } else {
            //			check if we need to display the weather view or not
            val shouldHideWeatherView = UtilsGUI.couldDisplayWeatherViewIfNecessary(view!!.findViewById<SmallWeatherView>(R.id.small_weather_view), mEmptyFooterView)
            // A true result only hides the switch; the weather view keeps whatever state the
            // helper gave it and the footer height is not changed here.
            if (shouldHideWeatherView) {
                mFavoriteNotificationsSwitchView.visibility = View.GONE
            } else {
                //				hide weather and the switch view
                mSmallWeatherView.visibility = View.GONE
                mFavoriteNotificationsSwitchView.visibility = View.GONE
                //				nothing is displayed below the list, so the footer needs no minimum height
                mEmptyFooterView.minimumHeight = 0
            }
        }
    }

    private fun loadSwitchView() {
        val title = getString(R.string.favoritesNotificationReminder)
        val subtitle = getString(R.string.favoritesNotificationReminderSubtitle)
        // The checked state comes from preferences, not from the switch's previous state.
        val checked = PreferencesManager.instance().isScheduleFavoriteActivitiesEnabled
        mFavoriteNotificationsSwitchView.loadView(title, subtitle, checked, this)
    }
}
