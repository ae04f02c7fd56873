/*
 * Shows the current user's first and last name and one row for each login provider that user is
 * logged in with, all built by updateUI from a User. The screen starts from UserManager's current
 * user and closes at once if there is none. Tapping a provider row asks for confirmation, then
 * shows a loading dialog and requests that provider's logout. The response handler then either
 * rebuilds the rows from the returned user or finishes the activity. newIntent builds the
 * launching intent from any context.
 */
package de.zenvevan.presentation.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.widget.LinearLayout

import de.zenvevan.R
import de.zenvevan.data.user.LoginProvider
import de.zenvevan.data.user.User
import de.zenvevan.managers.UserManager
import de.zenvevan.presentation.BaseActivity
import de.zenvevan.presentation.components.views.AccountFieldView
import de.zenvevan.services.callbacks.CallbackType
import de.zenvevan.services.webservice.response.UserResponse
import de.zenvevan.utils.Utils

/**
 * The logged-in user's account: name and the providers the user is logged in with, each of which
 * can be logged out after a confirmation.
 */
class AccountProfileActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.account_profile_activity)
        shouldEnableUpNavigation()
        mActionBarConfigurator.setTitleOnLogoAppBar(getString(R.string.account))

        // With no current user the elvis branch finishes the activity before any view is filled.
        UserManager.instance().user?.let { updateUI(it) } ?: finish()
    }

    private fun updateUI(user: User) {
        val fieldsLayout = findViewById<LinearLayout>(R.id.account_fields_layout)
        // updateUI runs again after each logout response, so both layouts are emptied first;
        // otherwise the rows would be appended a second time.
        fieldsLayout.removeAllViews()
        fieldsLayout.addView(AccountFieldView(this).apply { update(getString(R.string.account_first_name), user.account.firstName) })
        fieldsLayout.addView(AccountFieldView(this).apply { update(getString(R.string.account_last_name), user.account.lastName) })

        val providersLayout = findViewById<LinearLayout>(R.id.account_providers_layout)
        providersLayout.removeAllViews()
        // Only providers with loggedIn set get a row, with the logout label as its value; e.g. of
        // three providers with one logged in, a single row appears.
        user.loginProviders.filter { it.loggedIn }.forEach { loginProvider ->
            val providerView = AccountFieldView(this)
            providerView.update(loginProvider.name, getString(R.string.account_logout))
            providerView.setOnClickListener { confirmLogout(loginProvider) }
            providersLayout.addView(providerView)
        }
    }

    private fun confirmLogout(loginProvider: LoginProvider) {
        // The provider name is the dialog's title and is formatted into the confirmation message;
        // only the positive button starts the logout, and no listener is passed for cancel.
        Utils.showOkCancelAlertDialog(this, loginProvider.name,
                String.format(getString(R.string.account_logout_confirmation), loginProvider.name),
                { _, _ -> logout(loginProvider) }, null)
    }

    private fun logout(loginProvider: LoginProvider) {
        Utils.showLoadingDialog(this)
        // The response comes back to AccountProfileResponseHandler, tagged with the
        // USER_ACCOUNT_LOGOUT callback type.
        UserManager.instance().requestUserLoginProviderLogout(AccountProfileResponseHandler(CallbackType.USER_ACCOUNT_LOGOUT), loginProvider)
    }

    /**
     * An inner class, so its callbacks can call updateUI and finish on this activity.
     */
    private inner class AccountProfileResponseHandler(requestType: CallbackType) : BaseResponseHandler<UserResponse>(requestType) {

        override fun handleSuccess(response: UserResponse): Boolean {
            val user = response.user
            // The profile belongs to the logged-in state; once no provider is logged in it closes.
            if (user == null || user.loginProviders.none { it.loggedIn }) {
                finish()
            } else {
                updateUI(user)
            }
            // Both branches hand false back to BaseResponseHandler.
            return false
        }
    }

    companion object {
        fun newIntent(context: Context): Intent {
            val intent = Intent(context, AccountProfileActivity::class.java)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }
    }
}
