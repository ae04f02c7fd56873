/*
 * Parses an old-format venue or check-in deep link into a DeepLinkEntity once, at construction.
 * The section segment selects a details type when a details id is the last segment, and a tab type
 * otherwise; both are stored as type names. Paths that don't match give null.
 */
package de.zenvevan.utils.deepLinks

import android.net.Uri

import de.zenvevan.managers.DeepLinksManager
import de.zenvevan.presentation.DEEP_LINK_PATH
import de.zenvevan.utils.MainMenuUtility
import de.zenvevan.utils.Utils

class DeepLinkValidatorOldFormat(val uri: Uri) {

    val parsedDeepLink = parseDeepLink()

    companion object {
        fun isUriValid(uri: Uri): Boolean {
            val path = uri.path ?: return false
            return path.contains(DEEP_LINK_PATH.VENUE.path) || path.contains(DEEP_LINK_PATH.CHECKIN.path)
        }
    }

    private enum class LINK_PARAMETERS constructor(val order: Int) {
        // values have to be defined in the order they appear
        VENUES(0), VENUE_ID(1), SECTION_TYPE(2), DETAILS_ID(3)
    }

    private fun parseDeepLink(): DeepLinkEntity? {
        if (!isUriValid(uri))
            return null

        val linkParams = uri.pathSegments
        var hotelPath = "-1"
        LINK_PARAMETERS.VENUE_ID.order.takeIf { it >= 0 && it <= linkParams.lastIndex }?.let {
            hotelPath = linkParams[it]
        }

        val deepLinkEntity = DeepLinkEntity()
        deepLinkEntity.venueId = Utils.convertStringToLong(DeepLinksManager.getUrlParameterId(hotelPath))
        val lastParamIndex = linkParams.size - 1
        // This default applies when no section segment exists, for example in a path with only two
        // segments.
        var sectionType: String = MainMenuUtility.TAB_TYPE.ACTIVITIES.typeName

        LINK_PARAMETERS.SECTION_TYPE.order.takeIf { it >= 0 && it <= linkParams.lastIndex }?.let {
            sectionType = linkParams[it]
        }

        // Details are used only when the path has exactly four segments. For segments [x, 12, s,
        // 34], the details type comes from "s", its parent tab becomes the section, and 34 goes
        // through id extraction; a fifth segment would fall back to tab-only.
        if (LINK_PARAMETERS.DETAILS_ID.order == lastParamIndex) {
            val child = MainMenuUtility.getNavigationDetails(sectionType)

            deepLinkEntity.objectType = child.typeName
            deepLinkEntity.section = MainMenuUtility.getNavigationTabFromChild(child).typeName
            val objectId = linkParams[LINK_PARAMETERS.DETAILS_ID.order]
            deepLinkEntity.objectId = DeepLinksManager.getUrlParameterId(objectId)
        } else {
            deepLinkEntity.section = MainMenuUtility.getNavigationTab(sectionType).typeName
        }

        return deepLinkEntity
    }
}
