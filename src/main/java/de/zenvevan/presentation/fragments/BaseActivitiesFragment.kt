/*
 * Shows activities in an expandable list whose groups are kept open, with a breadcrumbs header, a
 * footer holding a loading progress bar, and a details screen opened in the right pane of a
 * SlidingPaneActivity. onViewCreated wires the views and adapter, then each onResume refills the
 * adapter from mActivitiesArray when it holds items before calling the overridable loadActivities.
 * Responses arrive through ActivitiesResponseHandler, which stores them in mActivitiesArray and
 * passes them to updateUI. updateUI re-expands all groups and may open the first child on tablets
 * in landscape. Favorite changes made on the details screen come back through
 * didChangeFavoriteStateOnDetailsScreen.
 */
package de.zenvevan.presentation.fragments

import android.content.Context
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.ProgressBar

import de.zenvevan.R
import de.zenvevan.data.Activity
import de.zenvevan.managers.ActivitiesManager
import de.zenvevan.presentation.SlidingPaneActivity
import de.zenvevan.presentation.components.adapters.ActivitiesListAdapter
import de.zenvevan.presentation.components.views.CustomSwitchView
import de.zenvevan.presentation.components.views.NoContentView
import de.zenvevan.presentation.components.views.breadcrumbsHeaderView.BreadcrumbsHeaderScrollListener
import de.zenvevan.presentation.components.views.breadcrumbsHeaderView.BreadcrumbsHeaderView
import de.zenvevan.services.callbacks.CallbackType
import de.zenvevan.services.database.managers.DBActivitiesNextRecurrence
import de.zenvevan.services.webservice.response.ActivityRestResponse
import de.zenvevan.utils.Utils
import de.zenvevan.utils.UtilsGUI

import ro.dralato.weather.widgets.SmallWeatherView

open class BaseActivitiesFragment : DeepLinkingFragment<Activity>(), BaseFragment.BaseFragmentDetailsFavoriteStateListener, BreadcrumbsHeaderView.NavigationButtonClickedListener {

    /**
     * Stays null until a response or a favorite change assigns it; hasEmptyActivities treats null
     * and empty alike, and onResume hands this list back to the adapter.
     */
    protected var mActivitiesArray: ArrayList<Activity>? = null
    protected lateinit var mListAdapter: ActivitiesListAdapter

    protected var mBreadcrumbsHeaderScrollListener: BreadcrumbsHeaderScrollListener? = null

    protected lateinit var mNoContentView: NoContentView
    protected var isFavorite: Boolean = false
    protected lateinit var mExpandableListView: ExpandableListView
    protected lateinit var mSmallWeatherView: SmallWeatherView
    protected lateinit var mFavoriteNotificationsSwitchView: CustomSwitchView

    protected lateinit var mLoadingActivitiesProgress: ProgressBar
    protected lateinit var mEmptyFooterView: View

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Keeping the instance across configuration changes keeps mActivitiesArray, so onResume
        // can refill the recreated list before any new load.
        retainInstance = true
        return createFragmentView(R.layout.screen_activities_list, inflater, container)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // this.view is set only once onCreateView has returned, and these lateinit fields must be
        // assigned here before onResume uses them.
        mNoContentView = this.view.findViewById(R.id.no_content_view)
        mExpandableListView = this.view.findViewById(R.id.activities_expandable_list_view)
        mSmallWeatherView = this.view.findViewById(R.id.small_weather_view)
        mFavoriteNotificationsSwitchView = this.view.findViewById(R.id.notification_switch_view)

        UtilsGUI.adjustNestedScrollContentOnPreLollipopDevices(mExpandableListView, this.view.findViewById<AppBarLayout>(R.id.appBar))

        val layoutInflater = LayoutInflater.from(activity)
        val footerView = layoutInflater.inflate(R.layout.activities_footer_view, mExpandableListView, false)
        // The footer is inflated against the list for layout params but not attached, then added
        // with isSelectable false so taps on it are not selections.
        mEmptyFooterView = footerView!!.findViewById<LinearLayout>(R.id.empty_footer)
        mLoadingActivitiesProgress = footerView.findViewById(R.id.loading_activities_progress)
        mExpandableListView.addFooterView(footerView, null, false)

        // The adapter gets mActivitiesArray as it is now, possibly null; initFragment and updateUI
        // replace its data set later.
        mListAdapter = ActivitiesListAdapter(activity as Context, mActivitiesArray, this)
        mExpandableListView.setAdapter(mListAdapter)
        mSmallWeatherView.visibility = View.GONE

        // Returns false, so the click is reported as not consumed after selecting and opening the
        // details screen.
        mExpandableListView.setOnChildClickListener { parent, v, groupPosition, childPosition, id ->
            selectItemOnList(groupPosition, childPosition)
            false
        }

        // Groups stay expanded; swallow group clicks
        mExpandableListView.setOnGroupClickListener { parent, v, groupPosition, id -> true }

        // The listener gets both list and adapter to follow the visible group; the header's back
        // and forward buttons move its selected group position.
        mBreadcrumbsHeaderScrollListener = BreadcrumbsHeaderScrollListener(mExpandableListView, mListAdapter)
        mExpandableListView.setOnScrollListener(mBreadcrumbsHeaderScrollListener)
    }

    override fun onResume() {
        super.onResume()
        initFragment()
    }

    /**
     * The cached list is restored before loadActivities runs, so the base loadActivities shows the
     * progress bar only when nothing is cached.
     */
    private fun initFragment() {
        if (!hasEmptyActivities()) {
            mListAdapter.setDataSet(mActivitiesArray)
            UtilsGUI.expandAllItemsOnExpendableListView(mExpandableListView, mListAdapter)
        }
        loadActivities()
    }

    /**
     * Open for subclasses; this version starts no request and only shows the progress bar when
     * there are no activities.
     */
    protected open fun loadActivities() {
        if (hasEmptyActivities()) {
            showLoadingProgressBar()
        }
    }

    override fun onClickedBackButton(view: View) {
        mBreadcrumbsHeaderScrollListener?.decreaseSelectedGroupPosition()
    }

    override fun onClickedForwardButton(view: View) {
        mBreadcrumbsHeaderScrollListener?.increaseSelectedGroupPosition()
    }

    private fun selectItemOnList(groupPosition: Int, childPosition: Int) {
        UtilsGUI.selectAndScrollAtItemOnExpandableListView(mExpandableListView, groupPosition, childPosition, false)
        // The adapter child is cast to Activity, so every child must be an Activity.
        showActivityDetailsScreen(mListAdapter.getChild(groupPosition, childPosition) as Activity)
    }

    /**
     * The selection goes to the ActivitiesManager singleton, and the details fragment gets no
     * arguments; registering this fragment as listener routes favorite changes back to
     * didChangeFavoriteStateOnDetailsScreen.
     */
    fun showActivityDetailsScreen(activity: Activity) {
        ActivitiesManager.instance().setSelectedMessage(activity)
        val activityDetailsFragment = ActivityDetailsFragment()
        activityDetailsFragment.setFavoriteStateListener(this)
        (this.activity as SlidingPaneActivity).changeRightContentIfExists(activityDetailsFragment, true)
    }

    /**
     * Re-expands every group after each data change, since group clicks are swallowed and users
     * cannot open groups themselves.
     */
    protected open fun updateUI(activities: ArrayList<Activity>?) {
        mListAdapter.setDataSet(activities)
        UtilsGUI.expandAllItemsOnExpendableListView(mExpandableListView, mListAdapter)
        preselectFirstItemOnTablet()
    }

    /**
     * The flag only sets visibility, and the list and no-content view always get opposite values;
     * the no-content content depends on isFavorite: the default view for favorites, the
     * empty_activities text otherwise.
     */
    protected fun displayEmptyInfoMessage(showEmptyMessages: Boolean) {

        if (isFavorite) {
            mNoContentView.loadDefaultView()
        } else {
            mNoContentView.loadViewOnlyWithText(getString(R.string.empty_activities))
        }
        val visibilityFlagForEmptyMessages = if (showEmptyMessages) View.VISIBLE else View.GONE
        val visibilityFlagForExpandableListView = if (showEmptyMessages) View.GONE else View.VISIBLE
        mExpandableListView.visibility = visibilityFlagForExpandableListView
        mNoContentView.visibility = visibilityFlagForEmptyMessages
    }

    /**
     * Opens the first child only when group 0 has a child, no right fragment is shown and
     * is_tablet_landscape is true; on a phone nothing is selected.
     */
    protected fun preselectFirstItemOnTablet() {
        if (mListAdapter.groupCount > 0 && mListAdapter.getChildrenCount(0) > 0) {
            if (!(activity as SlidingPaneActivity).isRightFragmentAvailable && resources.getBoolean(R.bool.is_tablet_landscape)) {
                selectItemOnList(0, 0)
            }
        }
    }

    fun hasEmptyActivities(): Boolean {
        return mActivitiesArray == null || mActivitiesArray!!.isEmpty()
    }

    /**
     * Selects the deep linked activity in the list and shows its details screen.
     */
    override fun deepLinkingOnDetailsScreen(deepLinkObject: Activity) {
        // indexes holds group then child; a negative group index skips the scroll below, but the
        // details screen still opens.
        val indexes = ActivitiesManager.instance().findActivityByIdFromGroup(mListAdapter.getActivitiesGroups(), deepLinkObject.getObjectId())
        val selectedGroupPosition = indexes[0]
        val selectedChildPosition = indexes[1]
        selectAndScrollAtItemPosition(selectedGroupPosition, selectedChildPosition)
        showActivityDetailsScreen(deepLinkObject)
    }

    /**
     * Returns the activity with the given id if it exists in the database, else null.
     */
    override fun searchDeepLinkedObject(objectId: String, objectClassName: String): Activity? {
        // The string id is converted to a long and looked up together with mObjectBaseId.
        val recurrencyActivityId = Utils.convertStringToLong(objectId)
        return DBActivitiesNextRecurrence().getRecurrentActivityIfNecessary(recurrencyActivityId, mObjectBaseId)
    }

    fun selectAndScrollAtItemPosition(selectedGroupPosition: Int, selectedChildPosition: Int) {
        // Clears the list's selected state before the new position is selected.
        mExpandableListView.setSelected(false)
        if (selectedGroupPosition >= 0) {
            UtilsGUI.selectAndScrollAtItemOnExpandableListView(mExpandableListView, selectedGroupPosition, selectedChildPosition, true)
        }
    }

    /**
     * For favorites the response list is not stored or shown; only the loading dialogs are
     * dismissed.
     */
    fun handleSuccessfulResponseOfActivities(messages: ArrayList<Activity>?) {
        if (isFavorite) {
            dismissAllLoadingDialogs()
        } else {
            mActivitiesArray = messages
            updateUI(mActivitiesArray)
        }
    }

    override fun didChangeFavoriteStateOnDetailsScreen() {
        mActivitiesArray = updateFavoriteObjects()
        updateUI(mActivitiesArray)
    }

    /**
     * The local function only picks the source: favoriteActivities when isFavorite, otherwise
     * activitiesList.
     */
    fun updateFavoriteObjects(): ArrayList<Activity>? {
        fun setFavoritesMessagesAsList() = if (isFavorite) ActivitiesManager.instance().favoriteActivities else ActivitiesManager.instance().activitiesList
        return setFavoritesMessagesAsList()
    }

    /**
     * Inner so it can reach the fragment's views and fields; it branches on the callback type it
     * was built with.
     */
    protected inner class ActivitiesResponseHandler(requestType: CallbackType) : BaseResponseHandler<ActivityRestResponse>(requestType) {

        override fun handleSuccess(response: ActivityRestResponse): Boolean {
            when (mCallbackType) {
                CallbackType.ACTIVITIES_GET_BY_DAYS -> {
                    // Makes the footer progress visible before handling; this branch then reaches
                    // the final return false, while the other two handled types return true.
                    mLoadingActivitiesProgress.visibility = View.VISIBLE
                    handleSuccessfulResponseOfActivities(response.filteredActivities)
                }
                CallbackType.ACTIVITIES_GET -> {
                    handleSuccessfulResponseOfActivities(response.filteredActivities)
                    return true
                }
                CallbackType.CONVENTION_ACTIVITIES -> {
                    // Stores and shows the response without checking isFavorite, unlike
                    // handleSuccessfulResponseOfActivities.
                    mActivitiesArray = response.activitiesArray
                    updateUI(mActivitiesArray)
                    return true
                }
                else -> return false
            }
            return false
        }
    }
}
