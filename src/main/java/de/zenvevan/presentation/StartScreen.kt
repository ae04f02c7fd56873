/*
 * Splash screen that waits a short time and then sends the user to the right first screen. The
 * delayed start is posted in onResume and removed in onPause, so routing only happens while the
 * screen is visible, and the full delay starts again after returning. An invalid token first leads
 * to creating a user and running the startup login check, whose listener callback then chooses the
 * screen to show before hotel check-in. Otherwise a checked-in hotel leads to the main navigation;
 * without one, the next screen is an automatic check-in, an empty convention screen or the hotel
 * list. If creating the user fails, a retry view appears, and its button sends the request again.
 */
package de.zenvevan.presentation

import android.os.Bundle
import android.os.Handler

import de.zenvevan.R
import de.zenvevan.managers.HotelManager
import de.zenvevan.managers.PreferencesManager
import de.zenvevan.managers.UserManager
import de.zenvevan.presentation.account.login.validator.AccountLoginValidator
import de.zenvevan.presentation.account.login.validator.ContextualLoginBehaviour.ContextualLoginBehaviourForStartup
import de.zenvevan.services.callbacks.CallbackType
import de.zenvevan.services.callbacks.CallbackType.HOTEL_CHECK_IN
import de.zenvevan.services.callbacks.CallbackType.USER_CREATE
import de.zenvevan.services.webservice.response.BaseRestResponse
import de.zenvevan.utils.BrandsConfig
import de.zenvevan.utils.Utils
import de.zenvevan.utils.UtilsGUI

open class StartScreen : BaseActivity(), ContextualLoginBehaviourForStartup.ContextualLoginBehaviourForStartupListener {
    /**
     * This screen is the listener of the startup login behaviour, which calls
     * onContextualLoginBehaviourForStartupValidated when the login check is done.
     */
    var accountValidator: AccountLoginValidator = AccountLoginValidator(ContextualLoginBehaviourForStartup(this))
    private val startupHandler = Handler()
    /**
     * A single Runnable instance is kept so that removeCallbacks in onPause matches the one posted
     * in onResume.
     */
    private val startupRunnable = Runnable { this.activityStartup() }


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.screen_start)
        UtilsGUI.hideSystemUI(this)
    }

    override fun onResume() {
        super.onResume()
        startupHandler.postDelayed(startupRunnable, splashScreenPresentationTime())
    }

    override fun onPause() {
        startupHandler.removeCallbacks(startupRunnable)
        super.onPause()
    }




    /**
     * Open so that a subclass can change the delay; the default is SPLASH_SCREEN_TIME.
     */
    open fun splashScreenPresentationTime(): Long {
        return SPLASH_SCREEN_TIME
    }

    private fun activityStartup() {
        val hasInvalidUserToken = PreferencesManager.instance().hasInvalidUserToken()
        // After a new user is created and validated, the flow goes straight to
        // chooseNextScreenBeforeHotelCheckin without checking for a checked-in hotel.
        if (hasInvalidUserToken) {
            UserManager.instance().createUser(StartScreenResponseHandler(CallbackType.USER_CREATE))
        } else {
            chooseMainScreen()
        }
    }

    private fun chooseMainScreen() {
        if (HotelManager.instance().checkedHotel == null) {
            chooseNextScreenBeforeHotelCheckin()
        } else {
            showMainNavigationScreen()
        }
    }


    private fun chooseNextScreenBeforeHotelCheckin() {
        val venueId = BrandsConfig.VENUE_ID
        // A null or empty venue ID falls through to the brand flag and then to the hotel list.
        if (venueId != null && !venueId.isEmpty()) {
            // A configured venue ID means the hotel check-in happens automatically
            autoCheckInHotel(venueId)
        } else if (resources.getBoolean(R.bool.isAnnounceBrand)) {
            Utils.startClassActivity(this, ConventionEmpty::class.java, false)
            // Every routing branch finishes the splash screen, so Back does not lead back to it.
            finish()
        } else {
            showParticipatingHotelsScreen()
        }
    }


    private fun showParticipatingHotelsScreen() {
        val extras = Bundle()
        // The screen type is passed as the name of the enum constant.
        extras.putString("screen.type.key", ParticipatingHotels.SCREEN_TYPE.ALL_HOTELS.name)
        Utils.startClassActivityWithExtra(this, ParticipatingHotels::class.java, extras, false)
        finish()
    }

    protected open fun showMainNavigationScreen() {
        Utils.startClassActivity(this, BaseNavigationActivity::class.java, false)
        finish()
    }

    private fun autoCheckInHotel(venueId: String) {
        Utils.showLoadingDialog(this)
        HotelManager.instance().checkInUser(venueId, StartScreenResponseHandler(CallbackType.HOTEL_CHECK_IN))
    }

    /**
     * The retry view is shown only after a USER_CREATE failure, so retrying always means creating
     * the user again.
     */
    override fun onRetryButtonTapped() {
        super.onRetryButtonTapped()
        UserManager.instance().createUser(StartScreenResponseHandler(CallbackType.USER_CREATE))
    }

    private fun createNewUserRequestSucceeded() {
        accountValidator.initiateUserLogin(this)
    }

    override fun onContextualLoginBehaviourForStartupValidated() {
        chooseNextScreenBeforeHotelCheckin()
    }


    /**
     * Open so that a subclass's handler can change how responses are handled.
     */
    protected open inner class StartScreenResponseHandler(requestType: CallbackType) : BaseResponseHandler<BaseRestResponse>(requestType) {

        override fun handleSuccess(response: BaseRestResponse): Boolean {
            val callbackType = mCallbackType
            if (null != callbackType) {
                when (callbackType) {
                    HOTEL_CHECK_IN -> showMainNavigationScreen()

                    USER_CREATE -> createNewUserRequestSucceeded()

                    else -> {
                    }
                }
            }
            return false
        }

        /**
         * A USER_CREATE failure shows the retry view and returns. Any other failure, such as a
         * hotel check-in failure, shows the plain network error view.
         */
        override fun onFailure(messageError: String) {
            super.onFailure(messageError)

            val callbackType = mCallbackType
            if (null != callbackType) {
                when (callbackType) {
                    USER_CREATE -> {
                        showNetworkErrorRetryView(messageError, mCallbackType)
                        return
                    }
                    else -> {
                    }
                }
            }
            showNetworkErrorView(messageError)
        }
    }

    companion object {

        /**
         * Delay in milliseconds before routing starts.
         */
        val SPLASH_SCREEN_TIME = 1000L

    }
}
