/*
 * Builds the hotel welcome screen: a grid of tabs created from the currently checked hotel, each
 * opening a section through the host navigation activity, with a translucent title bar on phones.
 * The translucent configurator is created in a runnable posted to the view and reverted in
 * onDestroy. When no hotel is checked, onViewCreated returns before the grid is set up and
 * tabsAdapter stays uninitialized.
 */
package de.zenvevan.presentation.fragments

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.zenvevan.R
import de.zenvevan.managers.HotelManager
import de.zenvevan.presentation.BaseNavigationActivity
import de.zenvevan.presentation.components.adapters.HomeWelcomeTabsAdapter
import de.zenvevan.presentation.components.model.TranslucentActionBarConfigurator
import de.zenvevan.presentation.components.model.homeWelcome.HomeItem
import de.zenvevan.presentation.components.model.homeWelcome.HomeItemFactory
import de.zenvevan.presentation.components.model.homeWelcome.HomeItemTab
import de.zenvevan.presentation.components.views.EqualSpaceItemDecoration
import de.zenvevan.utils.UtilsGUI

class HomeWelcomeHotelFragment : BaseFragment() {

    /**
     * Nullable because it is set only inside the posted runnable and only if the activity is not
     * finishing; onDestroy uses a safe call.
     */
    var translucentActionBarConfigurator: TranslucentActionBarConfigurator? = null

    /**
     * Assigned only when a checked hotel exists; getSpanSize reads it, so the grid must never be
     * set up without it.
     */
    lateinit var tabsAdapter: HomeWelcomeTabsAdapter

    /**
     * Lazy so resources are read on first use, after the fragment is attached; the same value
     * feeds the span count, each item's span and the spacing decoration.
     */
    val numberOfRows by lazy {  resources.getInteger(R.integer.home_welcome_tabs_number_of_rows) }

    /**
     * Only HomeItemTab items navigate; clicks on any other HomeItem kind are ignored.
     */
    private val itemClickListener : (HomeItem) -> Unit = {
        when (it) {
            is HomeItemTab -> (activity as BaseNavigationActivity).navigateToItemByType(it.navigationType)
        }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return createFragmentView(R.layout.welcome_home_hotel_fragment, inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Posting delays setup until the view's message queue runs, and the activity is checked
        // again because it may be gone or finishing by then.
        view.post {
            activity?.let {
                if (!it.isFinishing) {
                    translucentActionBarConfigurator = TranslucentActionBarConfigurator(it as Activity, mActionBarConfigurator)
                    translucentActionBarConfigurator?.setupTranslucentTitleBarOnPhone()
                }
            }
        }

        UtilsGUI.configureWeatherDetailsBlurListener(activity as Activity?)

        // With no checked hotel there are no tabs to show, so the grid below is not set up.
        HotelManager.instance().checkedHotel?.let { hotel ->
            val homeItems = HomeItemFactory().create(hotel)
            tabsAdapter = HomeWelcomeTabsAdapter(homeItems, itemClickListener)
        } ?: return

        // The grid's span count equals numberOfRows, and each item's width in spans comes from its
        // viewHolderType given that same count.
        val manager = GridLayoutManager(context, numberOfRows)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return tabsAdapter.items[position].viewHolderType.computeSpanSize(numberOfRows)
            }
        }

        view!!.findViewById<RecyclerView>(R.id.welcome_recycler_view).apply {
            setHasFixedSize(true)
            layoutManager = manager
            adapter = tabsAdapter
            // Spacing uses the home tab padding dimension together with the span count.
            addItemDecoration(EqualSpaceItemDecoration(resources.getDimensionPixelSize(R.dimen.home_tabs_items_padding), numberOfRows))
        }

    }

    override fun onResume() {
        // Only delegates to the base class.
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        translucentActionBarConfigurator?.revertTranslucentTitleBarOnPhone()
    }
}
