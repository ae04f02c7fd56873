/*
 * Each constant builds a HomeItemTab for one navigation type. All tabs share the same text color
 * resource, and each has its own icon and title string. The caller supplies only the background
 * color, so one screen can give each tab its own color while the text stays the same everywhere.
 * Callers choose a constant and call createTab. The result is a fully filled item, ready for
 * HomeItemTab.ViewHolder.bind.
 */
package de.zenvevan.presentation.components.model.homeWelcome

import de.zenvevan.R
import de.zenvevan.presentation.components.views.navigation.model.NavigationItemType

enum class HomeItemTabFactory {

    ACTIVITIES {
        override fun createTab(backgroundColor: Int): HomeItemTab {
            // apply sets the ids on the new instance and then returns it, so the caller never sees
            // a tab whose ids are still 0.
            return HomeItemTab(NavigationItemType.ACTIVITIES).apply {
                colorBackgroundId = backgroundColor
                colorTextId = R.color.welcome_home_tab_text
                iconDrawableId = R.drawable.tab_activities_ic
                textId = R.string.tab_activities
            }
        }
    },

    DIRECTORY {
        override fun createTab(backgroundColor: Int): HomeItemTab {
            // The constant is DIRECTORY, but the navigation type it produces is DIRECTORIES.
            return HomeItemTab(NavigationItemType.DIRECTORIES).apply {
                colorBackgroundId = backgroundColor
                colorTextId = R.color.welcome_home_tab_text
                iconDrawableId = R.drawable.tab_directory_ic
                textId = R.string.tab_directory
            }
        }
    },

    BOOKINGS {
        override fun createTab(backgroundColor: Int): HomeItemTab {
            return HomeItemTab(NavigationItemType.BOOKINGS).apply {
                colorBackgroundId = backgroundColor
                colorTextId = R.color.welcome_home_tab_text
                iconDrawableId = R.drawable.tab_bookings_ic
                textId = R.string.tab_bookings
            }
        }
    },

    CALL {
        override fun createTab(backgroundColor: Int): HomeItemTab {
            return HomeItemTab(NavigationItemType.CALL).apply {
                colorBackgroundId = backgroundColor
                colorTextId = R.color.welcome_home_tab_text
                iconDrawableId = R.drawable.tab_call_ic
                textId = R.string.tab_call
            }
        }
    },

    /**
     * The constant name does not match the navigation type: it produces a MAPS tab with the
     * floor-plan icon and the maps title.
     */
    FLOOR_PLAN_MAP {
        override fun createTab(backgroundColor: Int): HomeItemTab {
            return HomeItemTab(NavigationItemType.MAPS).apply {
                colorBackgroundId = backgroundColor
                colorTextId = R.color.welcome_home_tab_text
                iconDrawableId = R.drawable.tab_floorplan_ic
                textId = R.string.tab_maps
            }
        }
    },

    OFFERS {
        override fun createTab(backgroundColor: Int): HomeItemTab {
            return HomeItemTab(NavigationItemType.OFFERS).apply {
                colorBackgroundId = backgroundColor
                colorTextId = R.color.welcome_home_tab_text
                iconDrawableId = R.drawable.tab_offers_ic
                textId = R.string.tab_offers
            }
        }
    },

    PINBOARD {
        override fun createTab(backgroundColor: Int): HomeItemTab {
            return HomeItemTab(NavigationItemType.PINBOARD).apply {
                colorBackgroundId = backgroundColor
                colorTextId = R.color.welcome_home_tab_text
                iconDrawableId = R.drawable.tab_offers_ic
                textId = R.string.tab_pinboard
            }
        }
    };

    /**
     * backgroundColor must be a color resource id, not an ARGB color int, because bind passes it
     * to ContextCompat.getColor, which looks it up as a resource.
     */
    abstract fun createTab(backgroundColor: Int): HomeItemTab
}
