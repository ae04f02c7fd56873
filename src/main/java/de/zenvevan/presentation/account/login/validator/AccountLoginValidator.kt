/*
 * Checks whether the current user still has to log in, and then either opens the login screen or
 * hands over to the post-login navigation of a ContextualLoginBehaviour. initiateUserLogin stores
 * the behaviour and a weak reference to the context, shows a loading dialog and reloads the user.
 * decideNextNavigation receives the loaded user, or the cached one on not-modified, error or
 * failure. It hides the dialog and picks a branch from the view model the behaviour builds. Event
 * bus messages from the login screen re-run the check, jump straight to the logged state, or end
 * the subscription on a cancel without a url. Besides that cancel case, the subscription ends only
 * in presentLoggedState.
 */
package de.zenvevan.presentation.account.login.validator

import android.content.Context

import de.zenvevan.R
import de.zenvevan.data.user.User
import de.zenvevan.extensions.models.firstLoggedProvider
import de.zenvevan.managers.UserManager
import de.zenvevan.presentation.account.login.AccountLoginActivity
import de.zenvevan.presentation.account.login.validator.ContextualLoginBehaviour.ContextualLoginBehaviour
import de.zenvevan.presentation.account.login.validator.ContextualLoginBehaviour.ContextualLoginBehaviourForPreferences
import de.zenvevan.presentation.account.login.validator.events.AccountEventBusObserver
import de.zenvevan.presentation.account.login.validator.events.EventBusAccountCanceledLogin
import de.zenvevan.presentation.account.login.validator.events.EventBusAccountSkipNotMandatoryLogin
import de.zenvevan.presentation.account.login.validator.events.EventBusAccountSuccessfulLoginInEmbeddedWebView
import de.zenvevan.services.callbacks.CallbackType
import de.zenvevan.services.callbacks.ResponseCallback
import de.zenvevan.services.webservice.response.UserResponse
import de.zenvevan.services.webservice.volley.GsonVolleyRequest
import de.zenvevan.utils.Utils

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

class AccountLoginValidator : AccountEventBusObserver {

    /**
     * Held weakly so this validator does not keep the context alive. Once the context is gone, the
     * dialog, screen and navigation steps are silently skipped.
     */
    var presentingContext: WeakReference<Context>? = null
    var contextualLoginBehaviour: ContextualLoginBehaviour = ContextualLoginBehaviourForPreferences()

    constructor()

    constructor(contextualLoginBehaviour: ContextualLoginBehaviour) : this() {
        this.contextualLoginBehaviour = contextualLoginBehaviour
    }

    fun initiateUserLogin(context: Context) {
        initiateUserLogin(context, contextualLoginBehaviour)
    }

    fun initiateUserLogin(context: Context, loginBehaviour: ContextualLoginBehaviour) {
        // Overwrites the stored behaviour, so a later one-argument initiateUserLogin reuses this
        // one.
        contextualLoginBehaviour = loginBehaviour
        presentingContext = WeakReference(context)
        performRequestShowUser()
        eventBusRegister()
    }

    private fun performRequestShowUser() {

        // The dialog is only shown while the context is alive. decideNextNavigation hides it in
        // every case.
        getValidContext()?.let {
            Utils.showLoadingDialog(it, R.style.ProgressDialogTransparentBackgroundTheme)
        }

        val notModifiedResponseListener = object : GsonVolleyRequest.RequestStatusListener<UserResponse> {

            override fun notModifiedStatus() {
                decideNextNavigation(UserManager.instance().user)
            }
        }
        UserManager.instance().loadUserFromWS(AccountLoginValidationResponseHandler(CallbackType.USER_SHOW), notModifiedResponseListener)
    }

    private fun decideNextNavigation(user: User?) {

        // When user is null nothing follows: no screen opens and the subscription stays active.
        Utils.hideLoadingDialog()
        user?.let {
            // For example, an empty provider list leads to the logged state. Two providers with
            // none logged in open the workflow. Two providers with one logged in lead to the
            // logged state.
            val accountLoginViewModel = contextualLoginBehaviour.toAccountLoginViewModel(it)
            // The login workflow is needed only when mandatory providers exist and none of them is logged in
            val displayLoginWorkflow = !accountLoginViewModel.loginProviders.isEmpty() && accountLoginViewModel.loginProviders.firstLoggedProvider() == null

            if (displayLoginWorkflow) {
                presentLoginWorkflow(accountLoginViewModel)
            } else {
                presentLoggedState(it)
            }
        }
    }

    private fun presentLoginWorkflow(accountLoginViewModel: AccountLoginViewModel) {
        // No unregister here: the validator has to stay subscribed to hear success, skip or cancel
        // from the opened screen.
        getValidContext()?.let {
            it.startActivity(AccountLoginActivity.newIntent(it, accountLoginViewModel))
        }
    }

    private fun presentLoggedState(user: User) {

        getValidContext()?.let {
            contextualLoginBehaviour.performNavigationAfterLoginWasValidated(it, user)

            // Only reached while the context is alive; otherwise the subscription stays active.
            EventBus.getDefault().unregister(this)
        }
    }

    private fun getValidContext(): Context? {
        return presentingContext?.get()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventBusAccountSuccessfulLoginInEmbeddedWebView) {
        Timber.e("LSLSLSL +++ ${contextualLoginBehaviour.javaClass.name}")
        // Runs the whole check again, dialog included. If still no provider is logged in, the
        // login screen is opened again.
        performRequestShowUser()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventBusAccountSkipNotMandatoryLogin) {
        // Uses the cached user without a request and does nothing when none is cached.
        UserManager.instance().user?.let {
            presentLoggedState(it)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventBusAccountCanceledLogin) {
        // A cancelled login ends this validator's part: a later login belongs to the gate that asks for it. Its
        // login screens list the providers; a cancelled page (a registration) is the registration validator's.
        if (event.url == null) {
            // A cancel that carries a url leaves this instance registered.
            EventBus.getDefault().unregister(this)
        }
    }

    private inner class AccountLoginValidationResponseHandler internal constructor(requestType: CallbackType) : ResponseCallback<UserResponse>(requestType) {

        override fun onSuccess(response: UserResponse) {

            // Only USER_SHOW leads on to navigation. A null or any other callback type does
            // nothing here.
            mCallbackType?.let {
                when (it) {
                    CallbackType.USER_SHOW -> decideNextNavigation(response.user)
                }
            }
        }

        override fun onError(response: UserResponse, customErrorType: CustomErrorType?) {
            // On an error response, navigation falls back to the cached user.
            decideNextNavigation(UserManager.instance().user)
        }

        override fun onFailure(messageError: String?) {
            // A failed request uses the same cached-user fallback as an error response.
            decideNextNavigation(UserManager.instance().user)
        }
    }
}
