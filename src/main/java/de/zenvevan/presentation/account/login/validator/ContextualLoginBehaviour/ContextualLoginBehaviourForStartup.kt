package de.zenvevan.presentation.account.login.validator.ContextualLoginBehaviour

import android.app.Activity
import android.content.Context

import de.zenvevan.R
import de.zenvevan.data.user.User
import de.zenvevan.extensions.models.firstLoggedProvider
import de.zenvevan.extensions.models.toMandatoryProviders
import de.zenvevan.presentation.account.login.validator.AccountLoginViewModel

/**
 * Login offered when the app starts: it cannot be cancelled, only skipped.
 */
class ContextualLoginBehaviourForStartup(private val listener: ContextualLoginBehaviourForStartupListener) : ContextualLoginBehaviour() {

    interface ContextualLoginBehaviourForStartupListener {
        fun onContextualLoginBehaviourForStartupValidated()
    }

    override fun toAccountLoginViewModel(user: User): AccountLoginViewModel {
        val loginConfiguration = user.loginConfiguration
        // No cancel button and the skip menu: at startup the login can only be skipped or
        // completed.
        val viewModel = AccountLoginViewModel(
                loginProviders = loginConfiguration.toMandatoryProviders(loginConfiguration.startupShowsLoginWith),
                showCancelButton = false,
                menuResId = R.menu.account_login_skip_menu)
        // The login screen takes the splash's place: the splash ends, so it can't resume and start the app a
        // second time beside the login's own navigation.
        if (viewModel.loginProviders.isNotEmpty() && viewModel.loginProviders.firstLoggedProvider() == null) {
            (listener as? Activity)?.finish()
        }
        return viewModel
    }

    override fun performNavigationAfterLoginWasValidated(context: Context, user: User) {
        // The listener goes on with the app's start once the login is validated.
        listener.onContextualLoginBehaviourForStartupValidated()
    }
}
