package de.zenvevan.presentation

import android.os.Bundle

import de.zenvevan.managers.DeepLinksManager
import de.zenvevan.managers.HotelManager
import de.zenvevan.managers.PreferencesManager
import de.zenvevan.services.callbacks.CallbackType
import de.zenvevan.services.webservice.response.HotelRestResponse
import de.zenvevan.utils.Utils
import de.zenvevan.utils.deepLinks.DeepLinkEntity
import de.zenvevan.utils.deepLinks.DeepLinkValidatorNewFormat
import de.zenvevan.utils.deepLinks.DeepLinkValidatorOldFormat

/**
 * Path parts that mark a link as one of the app's deep links. The old format starts with the
 * venues or check-in part; the new format starts with its own prefix and never contains the old
 * ones, because the old format is tried first.
 */
enum class DEEP_LINK_PATH(val path: String) {
    VENUE("/venues/"),
    CHECKIN("/checkin/"),
    DEEP_LINK_NEW_FORMAT("/link/")
}

/**
 * Opens the main navigation on the tab, and if given the details, that a deep link names. A link
 * to another venue than the checked one checks the user in there first.
 */
class DeepLinksActivity : BaseActivity(), DeepLinksManager.LinksDelegate {

    private var linkedEntity: DeepLinkEntity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The new format is parsed only when the old one yields nothing. An intent without data
        // gives a null entity and leads to the start screen.
        val entity = intent.data?.let { DeepLinkValidatorOldFormat(it).parsedDeepLink ?: DeepLinkValidatorNewFormat(it).parsedDeepLink }
        val checkedHotel = HotelManager.instance().checkedHotel
        // Kept for retry and for routing the link once the check-in has finished.
        linkedEntity = entity

        when {
            // Without a valid user the normal start creates one first.
            entity == null || PreferencesManager.instance().hasInvalidUserToken() -> showStartScreen()
            // A negative venueId means the link names no venue, so it opens on the checked hotel.
            // For example, -1 with a checked hotel goes straight to the tab.
            checkedHotel != null && (entity.venueId < 0 || entity.venueId == checkedHotel.objectId) ->
                DeepLinksManager.selectLinkDelegate(entity, this)
            // A different venue, or any venue when none is checked, needs a check-in first.
            entity.venueId >= 0 -> checkInToLinkedVenue(entity)
            else -> showStartScreen()
        }
    }

    private fun showStartScreen() {
        Utils.startClassActivity(this, StartScreen::class.java, true)
        finish()
    }

    private fun checkInToLinkedVenue(entity: DeepLinkEntity) {
        Utils.showLoadingDialog(this)
        HotelManager.instance().checkInUser(entity.venueId.toString(), DeepLinkResponseHandler(CallbackType.HOTEL_CHECK_IN))
    }

    override fun goToBaseTab(deepLinkEntity: DeepLinkEntity) {
        startActivity(Utils.createIntentToStartMainNavigationOnTab(deepLinkEntity.navigationTab.navigationItemType, null, null))
        finish()
    }

    override fun goToBaseTabDetails(deepLinkEntity: DeepLinkEntity) {
        val intent = Utils.createIntentToStartMainNavigationOnTab(
                deepLinkEntity.navigationTab.navigationItemType,
                deepLinkEntity.navigationDetails.objectClass,
                deepLinkEntity.objectId)
        // Read by the list screen together with the child extras to find the linked object.
        intent.putExtra(BaseNavigationActivity.CHILD_BASE_ID_KEY, deepLinkEntity.baseId)
        startActivity(intent)
        finish()
    }

    override fun onRetryButtonTapped() {
        super.onRetryButtonTapped()
        // Retry repeats the check-in only when a link was parsed.
        linkedEntity?.let { checkInToLinkedVenue(it) }
    }

    private inner class DeepLinkResponseHandler(requestType: CallbackType) : BaseResponseHandler<HotelRestResponse>(requestType) {

        override fun handleSuccess(response: HotelRestResponse): Boolean {
            if (mCallbackType == CallbackType.HOTEL_CHECK_IN) {
                // Once the linked venue took the user in, what a check-out clears goes (the old venue's data would
                // stay), and the new venue is stored again as the backend has it; a refused check-in keeps the stay.
                HotelManager.instance().clearCheckedHotelData()
                HotelManager.instance().loadCheckedHotelFromWebService(DeepLinkResponseHandler(CallbackType.HOTEL_CHECKED))
                return true
            }
            // After the checked hotel has been reloaded, the link is routed as if it had named
            // that venue from the start.
            linkedEntity?.let { DeepLinksManager.selectLinkDelegate(it, this@DeepLinksActivity) }
            return false
        }
    }
}
