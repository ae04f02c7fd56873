package de.zenvevan.presentation.account.login.validator.ContextualLoginBehaviour

import android.content.Context

import de.zenvevan.R
import de.zenvevan.data.user.User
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
        return AccountLoginViewModel(
                loginProviders = loginConfiguration.toMandatoryProviders(loginConfiguration.startupShowsLoginWith),
                showCancelButton = false,
                menuResId = R.menu.account_login_skip_menu)
    }

    override fun performNavigationAfterLoginWasValidated(context: Context, user: User) {
        listener.onContextualLoginBehaviourForStartupValidated()
    }
}
