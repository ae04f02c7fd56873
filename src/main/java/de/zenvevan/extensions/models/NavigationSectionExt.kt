package de.zenvevan.extensions.models

import de.zenvevan.presentation.components.views.navigation.model.NavigationItem
import de.zenvevan.presentation.components.views.navigation.model.NavigationItemType
import de.zenvevan.presentation.components.views.navigation.model.NavigationSection

/**
 * Takes the first item of the first section only; a section with no items gives null even if later
 * sections have some.
 */
fun ArrayList<NavigationSection>.getFirstItemEnabled(): NavigationItem? = this.firstOrNull()?.mNavigationItems?.firstOrNull()


/**
 *  @return Return the navigationItem if at least one section have the navigationItemType otherwise null
 */
fun ArrayList<NavigationSection>.getNavigationItemByNavigationType(navigationItemType: NavigationItemType?): NavigationItem? {
    // A null type never matches, even items whose type is null.
    return if (navigationItemType == null) {
        null
    } else {
        this.getNavigationItem {
            it.navigationItemType == navigationItemType
        }
    }
}

/**
 *  @return Return the navigationItem if at least one section have the specified id otherwise null
 */
fun ArrayList<NavigationSection>.getNavigationItemById(id: Int): NavigationItem? {
    return this.getNavigationItem {
        it.id == id
    }
}

/**
 *  @return Return the navigationItem if at least one section have the condition inside predicate otherwise null
 */
private fun ArrayList<NavigationSection>.getNavigationItem(predicate: (NavigationItem) -> Boolean): NavigationItem? {
    // Stays -1 when nothing matches; getOrNull then yields null.
    var index: Int = -1
    val sectionItemFound = this.firstOrNull { section ->
        index = section.mNavigationItems!!.indexOfFirst { predicate(it) }
        index != -1
    }

    return sectionItemFound?.mNavigationItems?.getOrNull(index)
}
