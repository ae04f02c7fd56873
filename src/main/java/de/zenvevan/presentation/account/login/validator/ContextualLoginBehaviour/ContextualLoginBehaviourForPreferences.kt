package de.zenvevan.presentation.account.login.validator.ContextualLoginBehaviour

import android.content.Context

import de.zenvevan.data.user.User
import de.zenvevan.presentation.account.AccountProfileActivity
import de.zenvevan.presentation.account.login.validator.AccountLoginViewModel

/**
 * Login from the account header: any of the user's providers will do, and a logged-in user sees
 * the account profile.
 */
class ContextualLoginBehaviourForPreferences : ContextualLoginBehaviour() {

    override fun toAccountLoginViewModel(user: User): AccountLoginViewModel {
        // Every provider of the user is offered, so when any one is already logged in no login
        // screen is shown and the profile opens directly.
        return AccountLoginViewModel(loginProviders = ArrayList(user.loginProviders))
    }

    override fun performNavigationAfterLoginWasValidated(context: Context, user: User) {
        context.startActivity(AccountProfileActivity.newIntent(context))
    }
}
