/*
 * Routes a DeepLinkEntity to the delegate's detail or base-tab navigation, and extracts an ID from
 * a dash-separated URL parameter while keeping a leading minus sign.
 */
package de.zenvevan.managers

import de.zenvevan.utils.deepLinks.DeepLinkEntity

object DeepLinksManager {

    interface LinksDelegate {
        fun goToBaseTab(deepLinkEntity: DeepLinkEntity)
        fun goToBaseTabDetails(deepLinkEntity: DeepLinkEntity)
    }

    fun selectLinkDelegate(deepLinkEntity: DeepLinkEntity, linksDelegate: LinksDelegate) {
        // The choice of delegate call depends only on couldNavigateToDetails.
        if (deepLinkEntity.couldNavigateToDetails()) {
            linksDelegate.goToBaseTabDetails(deepLinkEntity)
        } else {
            linksDelegate.goToBaseTab(deepLinkEntity)
        }
    }

    val NEGATIVE_VALUE = "-"

    fun getUrlParameterId(urlParam: String): String? {
        var finalId: String? = null
        val isNegative = urlParam.startsWith(NEGATIVE_VALUE)
        // Only the first dash is stripped, so the sign is kept aside and the split below does not
        // see it.
        val urlParamClean = if (isNegative) {
            urlParam.replaceFirst("-".toRegex(), "")
        } else {
            urlParam
        }
        val dashRegex = "-".toRegex()
        val idParts = dashRegex.split(urlParamClean)

        // Finding the last index which isn't empty
        val lastNonEmptyIndex = idParts.indexOfLast { it.isNotEmpty() }

        // Drop the trailing empty items
        val arrayIdentifier = idParts.take(lastNonEmptyIndex + 1)
        // Empty when every part is empty, as for "" or "--", which gives null.
        if (arrayIdentifier.isNotEmpty()) {
            // For "-12-foo-": cleaned to "12-foo-", parts ["12","foo",""], result "-12".
            finalId = arrayIdentifier.first()
            if (isNegative) {
                finalId = NEGATIVE_VALUE + finalId
            }
        }
        return finalId
    }
}
