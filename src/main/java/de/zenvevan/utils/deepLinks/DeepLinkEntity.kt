/*
 * Holds the parts of a parsed deep link. Details navigation needs an objectId, and section and
 * objectType are mapped to tab and details types on each read.
 */
package de.zenvevan.utils.deepLinks

import de.zenvevan.utils.MainMenuUtility

class DeepLinkEntity {

    //Optional
    var venueId: Long = -1L
    var section: String? = null
    var objectType: String? = null
    var objectId: String? = null
    var baseId: String? = null

    fun couldNavigateToDetails(): Boolean {
        return objectId != null
    }

    val navigationTab: MainMenuUtility.TAB_TYPE get() = MainMenuUtility.getNavigationTab(section)

    val navigationDetails: MainMenuUtility.DETAILS_TYPE get() = MainMenuUtility.getNavigationDetails(objectType)
}
