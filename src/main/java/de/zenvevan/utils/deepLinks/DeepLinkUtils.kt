/*
 * Routes a URL to DeepLinksActivity when it validates against the checked hotel.
 */
package de.zenvevan.utils.deepLinks

import android.app.Activity
import android.content.Intent

import de.zenvevan.managers.HotelManager
import de.zenvevan.presentation.DeepLinksActivity

object DeepLinkUtils {

    @Suppress("MemberVisibilityCanBePrivate")
    fun couldHandleUrlAsHotelDeepLink(url: String, activity: Activity): Boolean {
        // Returns false without side effects when no hotel is checked or validation yields
        // nothing; otherwise DeepLinksActivity replaces the caller.
        val hotelId = HotelManager.instance().checkedHotel?.objectId ?: return false

        val deepLinkValidated = HotelDeepLinkMembershipValidator(hotelId, url).getValidatedDeepLink() ?: return false

        val appIntent = Intent(null, deepLinkValidated, activity, DeepLinksActivity::class.java)
        activity.startActivity(appIntent)
        activity.finish()
        return true
    }
}
