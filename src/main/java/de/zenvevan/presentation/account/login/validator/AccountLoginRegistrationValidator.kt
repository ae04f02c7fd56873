/*
 * Opens the registration page in AccountLoginActivity and waits on the event bus for that screen
 * to report either a successful login or a cancel. A success reloads the user from the web
 * service. Every outcome of that reload (success, error, failure or not-modified), and also a
 * cancel, ends in decideNextNavigation. That method unregisters this instance and runs the stored
 * completion block. displayRegistrationLinkConfirmation must run first, because it stores the
 * block that every later path calls.
 */
package de.zenvevan.presentation.account.login.validator

import android.content.Context

import de.zenvevan.R
import de.zenvevan.managers.UserManager
import de.zenvevan.presentation.account.login.AccountLoginActivity
import de.zenvevan.presentation.account.login.validator.events.AccountEventBusObserver
import de.zenvevan.presentation.account.login.validator.events.EventBusAccountCanceledLogin
import de.zenvevan.presentation.account.login.validator.events.EventBusAccountSuccessfulLoginInEmbeddedWebView
import de.zenvevan.services.callbacks.CallbackType
import de.zenvevan.services.callbacks.ResponseCallback
import de.zenvevan.services.webservice.response.UserResponse
import de.zenvevan.services.webservice.volley.GsonVolleyRequest

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AccountLoginRegistrationValidator : AccountEventBusObserver() {

    companion object {

        /**
         * Private and changed nowhere in this file; other code reads it only through the getter
         * below.
         */
        private var ACCOUNT_REGISTRATION_HOST = "account.host.example"

        fun getACCOUNT_REGISTRATION_HOST(): String {
            return ACCOUNT_REGISTRATION_HOST
        }
    }

    /**
     * Reading this before displayRegistrationLinkConfirmation throws
     * UninitializedPropertyAccessException. A second call replaces the earlier block.
     */
    private lateinit var mCompletionBlock: () -> Unit

    fun displayRegistrationLinkConfirmation(context: Context, link: String, completionBlock: () -> Unit) {

        mCompletionBlock = completionBlock

        val accountLoginViewModel = AccountLoginViewModel(url = link, titleResId = R.string.register)
        context.startActivity(AccountLoginActivity.newIntent(context, accountLoginViewModel))

        eventBusRegister()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventBusAccountSuccessfulLoginInEmbeddedWebView) {

        performRequestShowUser()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventBusAccountCanceledLogin) {

        // A cancel skips the user reload and goes straight to the completion block.
        decideNextNavigation()
    }

    private fun performRequestShowUser() {

        val notModifiedResponseListener = object : GsonVolleyRequest.RequestStatusListener<UserResponse> {

            // Not-modified means the server sent no new user data, but the flow still has to
            // finish.
            override fun notModifiedStatus() {
                decideNextNavigation()
            }
        }
        UserManager.instance().loadUserFromWS(AccountLoginRegistrationValidatorResponseHandler(CallbackType.USER_SHOW), notModifiedResponseListener)
    }

    private fun decideNextNavigation() {

        // Unregistering before running the block means events posted afterwards no longer reach
        // this instance, even if the block starts another flow.
        EventBus.getDefault().unregister(this)
        mCompletionBlock()
    }

    /**
     * Inner, so it can call decideNextNavigation. The response content is ignored and all three
     * outcomes end the same way.
     */
    private inner class AccountLoginRegistrationValidatorResponseHandler internal constructor(requestType: CallbackType) : ResponseCallback<UserResponse>(requestType) {

        override fun onSuccess(response: UserResponse) {
            decideNextNavigation()
        }

        override fun onError(response: UserResponse, customErrorType: CustomErrorType?) {
            decideNextNavigation()
        }

        override fun onFailure(messageError: String?) {
            decideNextNavigation()
        }
    }
}
