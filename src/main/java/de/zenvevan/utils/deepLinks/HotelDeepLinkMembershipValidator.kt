/*
 * Parses the string as a Uri and returns it only when the old-format or, failing that, the
 * new-format parser yields a venue id equal to hotelId; otherwise returns null.
 */
package de.zenvevan.utils.deepLinks

import android.net.Uri

class HotelDeepLinkMembershipValidator(
        private var hotelId: Long,
        private var possibleDeepLink: String
) {

    fun getValidatedDeepLink(): Uri? {
        val evaluatedDeepLinkUri: Uri = Uri.parse(possibleDeepLink)

        val deepLinkOldFormatEntity = DeepLinkValidatorOldFormat(evaluatedDeepLinkUri).parsedDeepLink
        // A null parse result gives a null venueId, which never equals hotelId, so control falls
        // through.
        if (deepLinkOldFormatEntity?.venueId == hotelId) return evaluatedDeepLinkUri

        val deepLinkNewFormatEntity = DeepLinkValidatorNewFormat(evaluatedDeepLinkUri).parsedDeepLink
        if (deepLinkNewFormatEntity?.venueId == hotelId) return evaluatedDeepLinkUri

        return null
    }

}
