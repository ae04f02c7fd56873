/*
 * Lists each navigation destination with its title string and menu icon. NavigationItem copies
 * these two resource ids when it is built, and the title id also becomes the item's identity and
 * menu id.
 */
package de.zenvevan.presentation.components.views.navigation.model

import android.support.annotation.DrawableRes
import android.support.annotation.StringRes

import de.zenvevan.R

enum class NavigationItemType constructor(@StringRes val titleResId: Int, @DrawableRes val iconResId: Int) {
    HOME(R.string.tab_home, R.drawable.menu_home_ic),
    ACTIVITIES(R.string.tab_activities, R.drawable.menu_activities_ic),
    DIRECTORIES(R.string.tab_directory, R.drawable.menu_directory_ic),
    BRANDS(R.string.tab_brands, R.drawable.menu_brands_ic),
    MAPS(R.string.tab_maps, R.drawable.menu_floorplan_ic),
    OFFERS(R.string.tab_offers, R.drawable.menu_offers_ic),
    PINBOARD(R.string.tab_pinboard, R.drawable.menu_pinboard_ic),
    CALL(R.string.tab_call, R.drawable.menu_call_ic),
    INTERESTS(R.string.tab_interests, R.drawable.menu_interests_ic),
    PREFERENCES(R.string.tab_preferences, R.drawable.menu_preferences_ic),
    CHECK_OUT(R.string.tab_check_out, R.drawable.menu_checkout_ic),
    CUSTOM_SETTING_NAVVIS(R.string.tab_navvis, R.drawable.menu_navvis_ic),
    CUSTOM_SETTINGS_APPROACH(R.string.tab_approach, R.drawable.menu_approach_ic),
    BOOKINGS(R.string.tab_bookings,R.drawable.menu_bookings_ic),
    ACCOUNT(R.string.account,R.drawable.menu_pinboard_ic);

    companion object {

        /**
         * Matches the exact constant name, such as "HOME"; an unknown name makes valueOf throw
         * IllegalArgumentException.
         */
        fun createByName(name: String): NavigationItemType? {
            return NavigationItemType.valueOf(name)
        }
    }
}
