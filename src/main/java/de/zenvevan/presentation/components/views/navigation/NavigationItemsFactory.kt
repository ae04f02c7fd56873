/*
 * Builds the navigation sections for a hotel from resource flags, the hotel's own flags and
 * BrandsConfig. getDefaultNavigationItemsForHotel picks one of two layouts. When the
 * main-navigation-tabs flag is set and the hotel has custom settings,
 * getNavigationWithCustomSettingsOfHotel returns a single hotel section driven by those settings.
 * Otherwise it builds a hotel section from the hotel's show flags, plus an optional options
 * section. Items are appended in a fixed order, and that order is the order each section lists
 * them in. Every item comes from the NavigationItem factory methods and is keyed by a
 * NavigationItemType.
 */
package de.zenvevan.presentation.components.views.navigation

import android.content.Context

import de.zenvevan.R
import de.zenvevan.data.Hotel
import de.zenvevan.data.customSettings.SettingItem
import de.zenvevan.presentation.BaseNavigationActivity
import de.zenvevan.presentation.components.model.directory.DirectoryItemBrands
import de.zenvevan.presentation.components.model.directory.DirectoryItemDefault
import de.zenvevan.presentation.components.views.navigation.model.NavigationItem
import de.zenvevan.presentation.components.views.navigation.model.NavigationItemType
import de.zenvevan.presentation.components.views.navigation.model.NavigationSection
import de.zenvevan.presentation.fragments.ActivitiesFragment
import de.zenvevan.presentation.fragments.BookingsFragment
import de.zenvevan.presentation.fragments.CallFragment
import de.zenvevan.presentation.fragments.CustomWebBrowserFragment
import de.zenvevan.presentation.fragments.DirectoryFragment
import de.zenvevan.presentation.fragments.HomeScreenWithMainNavigationTabsFragment
import de.zenvevan.presentation.fragments.HomeScreenWithStartPageTagFragment
import de.zenvevan.presentation.fragments.HomeWelcomeHotelFragment
import de.zenvevan.presentation.fragments.OffersFragment
import de.zenvevan.presentation.fragments.PinboardFragment
import de.zenvevan.presentation.fragments.PreferencesFragment
import de.zenvevan.utils.BrandsConfig

/**
 * Factory class for the model [NavigationItem] / [NavigationSection].
 */

class NavigationItemsFactory {

    /**
     * Returns a new list on each call. For example, on the default path take a hotel that shows
     * only activities and the call area, with no venue id, preferences not hidden and no TV
     * special configuration. It yields two sections: the hotel title with Activities then Call,
     * and Options with Check out then Preferences.
     */
    fun getDefaultNavigationItemsForHotel(context: Context, checkedHotel: Hotel): ArrayList<NavigationSection> {
        val resources = context.resources

        // Both conditions are needed. A hotel without custom settings falls back to the default
        // layout even when the flag is set, and this check is what keeps the helper's !! from
        // meeting null.
        if (resources.getBoolean(R.bool.show_home_screen_with_main_navigation_tabs) && checkedHotel.customSettings != null) {
            // navigation from the custom settings of the hotel
            return getNavigationWithCustomSettingsOfHotel(checkedHotel)
        } else {
            // default
            val sections = ArrayList<NavigationSection>()
            val navigationItems = ArrayList<NavigationItem>()

            if (checkedHotel.isShowHomeScreen) {
                // The welcome home screen opens without the tablet split view, unlike the other
                // hotel items on this path.
                navigationItems.add(NavigationItem.createItemWithFragmentWithoutSplitViewOnTablet(NavigationItemType.HOME, HomeWelcomeHotelFragment::class.java, null))
            }

            if (resources.getBoolean(R.bool.show_home_screen_with_start_page_tag)) {
                navigationItems.add(NavigationItem.createItemWithFragment(NavigationItemType.HOME, HomeScreenWithStartPageTagFragment::class.java, null))
            }

            if (checkedHotel.isShowActivities) {
                navigationItems.add(NavigationItem.createItemWithFragment(NavigationItemType.ACTIVITIES, ActivitiesFragment::class.java, null))
            }

            if (checkedHotel.isShowDirectory) {
                // Directories and brands both open DirectoryFragment; only the directory item
                // placed in the bundle tells them apart.
                navigationItems.add(NavigationItem.createItemWithFragment(NavigationItemType.DIRECTORIES, DirectoryFragment::class.java, DirectoryFragment.createBundle(DirectoryItemDefault())))
            }

            if (checkedHotel.isShowBrands) {
                navigationItems.add(NavigationItem.createItemWithFragment(NavigationItemType.BRANDS, DirectoryFragment::class.java, DirectoryFragment.createBundle(DirectoryItemBrands())))
            }

            if (checkedHotel.showOffers()) {
                navigationItems.add(NavigationItem.createItemWithFragment(NavigationItemType.OFFERS, OffersFragment::class.java, null))
            }

            if (checkedHotel.isShowBookings) {
                navigationItems.add(NavigationItem.createItemWithFragment(NavigationItemType.BOOKINGS, BookingsFragment::class.java, null))
            }

            if (checkedHotel.isPinboardEnabled) {
                navigationItems.add(NavigationItem.createItemWithFragment(NavigationItemType.PINBOARD, PinboardFragment::class.java, null))
            }

            // The call item is left out in the TV special configuration, even when the hotel
            // enables it.
            if (checkedHotel.isShowCallArea && !BrandsConfig.isTVSpecialConfiguration) {
                navigationItems.add(NavigationItem.createItemWithFragment(NavigationItemType.CALL, CallFragment::class.java, null))
            }

            // hotel title section
            val hotelSection = NavigationSection(checkedHotel.title, navigationItems)
            // The hotel section is added even when no flag added an item, so its list may be
            // empty.
            sections.add(hotelSection)

            // options section
            val navigationItemsOptionsSection = ArrayList<NavigationItem>()

            // The check-out item runs an action instead of opening a fragment and is tinted with
            // the check-out color. The cast to BaseNavigationActivity sits inside the lambda, so
            // it is evaluated only when the action is invoked, not while the list is built.
            if (!BrandsConfig.hasVenueId()) {
                // check out button
                val item = NavigationItem.createItemWithAction(NavigationItemType.CHECK_OUT, R.color.check_out_button,
                        { (context as BaseNavigationActivity).checkOutButtonClicked() }
                )
                navigationItemsOptionsSection.add(item)
            }

            if (!resources.getBoolean(R.bool.hide_preferences_screen)) {
                val pref = NavigationItem.createItemWithFragment(NavigationItemType.PREFERENCES, PreferencesFragment::class.java, null)
                navigationItemsOptionsSection.add(pref)
            }

            // The options section is dropped when it is empty, and also in the TV special
            // configuration even when it has items, so there the result holds only the hotel
            // section.
            if (!navigationItemsOptionsSection.isEmpty()) {

                if (!BrandsConfig.isTVSpecialConfiguration) {
                    val optionsSection = NavigationSection(resources.getString(R.string.tab_options), navigationItemsOptionsSection)
                    sections.add(optionsSection)
                }

            }
            return sections
        }
    }

    /**
     * Returns a single section titled with the hotel's name. Unlike the default path it has no
     * options section, so neither check-out nor preferences appear. Home always comes first,
     * followed by the items the custom settings enable, in the order below.
     */
    private fun getNavigationWithCustomSettingsOfHotel(checkedHotel: Hotel): ArrayList<NavigationSection> {
        // Relies on the caller having checked customSettings for null; a null here would throw.
        val customSettings = checkedHotel.customSettings!!
        val navigationItems = ArrayList<NavigationItem>()

        // Home

        navigationItems.add(NavigationItem.createItemWithFragmentWithoutSplitViewOnTablet(NavigationItemType.HOME, HomeScreenWithMainNavigationTabsFragment::class.java, null))

        // Brands navigation item
        if (customSettings.isShowBrands) {
            navigationItems.add(NavigationItem.createItemWithFragment(NavigationItemType.BRANDS, DirectoryFragment::class.java, DirectoryFragment.createBundle(DirectoryItemBrands())))
        }

        // Directories navigation item
        if (customSettings.isShowDirectory) {
            navigationItems.add(NavigationItem.createItemWithFragment(NavigationItemType.DIRECTORIES, DirectoryFragment::class.java, DirectoryFragment.createBundle(DirectoryItemDefault())))
        }

        // Maps Navigation item
        if (customSettings.isShowMap) {
            // Map, Navvis and approach all open CustomWebBrowserFragment with the matching setting
            // item as arguments, and all of them skip the tablet split view.
            val arguments = CustomWebBrowserFragment.createBundleCustomWebBrowserFragment(customSettings.getItem(SettingItem.Type.MAP))
            navigationItems.add(NavigationItem.createItemWithFragmentWithoutSplitViewOnTablet(NavigationItemType.MAPS, CustomWebBrowserFragment::class.java, arguments))
        }

        // Activities navigation item
        if (customSettings.isShowActivities) {
            navigationItems.add(NavigationItem.createItemWithFragment(NavigationItemType.ACTIVITIES, ActivitiesFragment::class.java, null))
        }

        // Navvis navigation item
        if (customSettings.isShowNavvis) {
            val arguments = CustomWebBrowserFragment.createBundleCustomWebBrowserFragment(customSettings.getItem(SettingItem.Type.NAVVIS))
            navigationItems.add(NavigationItem.createItemWithFragmentWithoutSplitViewOnTablet(NavigationItemType.CUSTOM_SETTING_NAVVIS, CustomWebBrowserFragment::class.java, arguments))
        }

        // Approach navigation item
        if (customSettings.isShowApproach) {
            val arguments = CustomWebBrowserFragment.createBundleCustomWebBrowserFragment(customSettings.getItem(SettingItem.Type.APPROACH))
            navigationItems.add(NavigationItem.createItemWithFragmentWithoutSplitViewOnTablet(NavigationItemType.CUSTOM_SETTINGS_APPROACH, CustomWebBrowserFragment::class.java, arguments))
        }

        // Hotel Section
        val hotelSection = NavigationSection(checkedHotel.title, navigationItems)
        return arrayListOf(hotelSection)
    }
}
