/*
 * Builds the welcome list for one hotel: a header image item, then six feature tabs. Each tab is
 * passed to append together with the hotel's matching show flag. The tabs are added in a fixed
 * order. Each tab's background color is looked up while the list holds only the items added before
 * it, so reordering the appends changes which color a tab gets.
 */
package de.zenvevan.presentation.components.model.homeWelcome

import de.zenvevan.R
import de.zenvevan.data.Hotel
import de.zenvevan.extensions.models.append
import de.zenvevan.extensions.models.extractAssociatedElement

class HomeItemFactory() {
    fun create(hotel: Hotel): ArrayList<HomeItem> {
        val items = ArrayList<HomeItem>()
        // header
        items.append(HomeItemHotelImage(hotel.icon?.twoToOne_L,hotel.title, hotel.isShowWeather))

        val backgroundColors = listOf(
        R.color.welcome_home_tab_background_1,
        R.color.welcome_home_tab_background_2,
        R.color.welcome_home_tab_background_3,
        R.color.welcome_home_tab_background_4
        )

        //each tab's background color is picked from the list using the items appended after the header

        val headerItemsSize = items.size

        items.append(HomeItemTabFactory.ACTIVITIES.createTab(items.extractAssociatedElement(backgroundColors, headerItemsSize)),
                hotel.isShowActivities)
        items.append(HomeItemTabFactory.DIRECTORY.createTab(items.extractAssociatedElement(backgroundColors, headerItemsSize)),
                hotel.isShowDirectory)
        items.append(HomeItemTabFactory.OFFERS.createTab(items.extractAssociatedElement(backgroundColors, headerItemsSize)),
                hotel.isShowOffers)
        items.append(HomeItemTabFactory.BOOKINGS.createTab(items.extractAssociatedElement(backgroundColors, headerItemsSize)),
                hotel.isShowBookings)

        items.append(HomeItemTabFactory.CALL.createTab(items.extractAssociatedElement(backgroundColors, headerItemsSize)),
                hotel.isShowCallArea)
        items.append(HomeItemTabFactory.PINBOARD.createTab(items.extractAssociatedElement(backgroundColors, headerItemsSize)),
                hotel.isPinboardEnabled)

        return items
    }
}
