/*
 * Parses a new-format deep link path into a DeepLinkEntity once, at construction, reading each
 * part from a fixed segment position. A path without the new-format marker gives a null result,
 * and missing trailing segments fall back to defaults or null.
 */
package de.zenvevan.utils.deepLinks

import android.net.Uri

import de.zenvevan.managers.DeepLinksManager
import de.zenvevan.presentation.DEEP_LINK_PATH
import de.zenvevan.utils.MainMenuUtility
import de.zenvevan.utils.Utils

class DeepLinkValidatorNewFormat(val uri: Uri) {

    val parsedDeepLink = parseDeepLink()

    companion object {
        fun isUriValid(uri: Uri): Boolean {
            val path = uri.path ?: return false
            return path.contains(DEEP_LINK_PATH.DEEP_LINK_NEW_FORMAT.path)
        }
    }

    /**
     * Each order is a zero-based index into uri.pathSegments, so segment 3 is the venue and
     * segment 6 is the object id.
     */
    private enum class LINK_PARAMETERS constructor(val order: Int) {
        DEFAULT_PREFIX(0),
        VERSION(1),
        BRAND_SLUG(2),
        VENUE(3),
        SECTION(4),
        OBJECT_TYPE(5),
        OBJECT_ID(6),
        BASE_ID(7)
    }

    private fun parseDeepLink(): DeepLinkEntity? {
        if (!isUriValid(uri))
            return null

        val linkParams = uri.pathSegments

        // When the venue segment is missing, "-1" remains and goes through the same id extraction
        // and Long conversion as a real segment.
        var hotelPath = "-1"
        LINK_PARAMETERS.VENUE.order.takeIf { it >= 0 && it <= linkParams.lastIndex }?.let {
            hotelPath = linkParams[it]
        }

        val deepLinkEntity = DeepLinkEntity()
        deepLinkEntity.venueId = Utils.convertStringToLong(DeepLinksManager.getUrlParameterId(hotelPath))

        // Without a section segment, the tab key of ACTIVITIES is used, so the entity always has a
        // section.
        LINK_PARAMETERS.SECTION.order.takeIf { it >= 0 && it <= linkParams.lastIndex }?.let {
            deepLinkEntity.section = linkParams[it]
        } ?: run { deepLinkEntity.section = MainMenuUtility.TAB_TYPE.ACTIVITIES.tabKey }

        deepLinkEntity.objectType = linkParams.getOrNull(LINK_PARAMETERS.OBJECT_TYPE.order)

        var objectId: String = ""
        LINK_PARAMETERS.OBJECT_ID.order.takeIf { it >= 0 && it <= linkParams.lastIndex }?.let {
            objectId = linkParams[it]
        }
        deepLinkEntity.objectId = DeepLinksManager.getUrlParameterId(objectId)

        deepLinkEntity.baseId = linkParams.getOrNull(LINK_PARAMETERS.BASE_ID.order)

        return deepLinkEntity
    }
}
