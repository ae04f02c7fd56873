/*
 * Declares the contract for a navigation component: selecting a single item, and replacing the
 * whole list of sectioned items.
 */
package de.zenvevan.presentation.components.views.navigation

import de.zenvevan.presentation.components.views.navigation.model.NavigationItem
import de.zenvevan.presentation.components.views.navigation.model.NavigationSection

interface ApplicationNavigation {

    fun itemSelected(navigationItem: NavigationItem)

    fun updateNavigationItems(items: ArrayList<NavigationSection>)


}
