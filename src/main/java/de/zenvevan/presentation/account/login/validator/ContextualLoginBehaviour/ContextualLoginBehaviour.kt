package de.zenvevan.presentation.account.login.validator.ContextualLoginBehaviour

import android.content.Context

import de.zenvevan.data.user.User
import de.zenvevan.presentation.account.login.validator.AccountLoginViewModel

/**
 * What a login asked for in one context requires, and where the user goes once it is satisfied.
 */
abstract class ContextualLoginBehaviour {

    /**
     * The login screen is shown only when the returned providers are not empty and none of them
     * is logged in.
     */
    abstract fun toAccountLoginViewModel(user: User): AccountLoginViewModel

    /**
     * Runs once the login requirements are met, to open the screen this context leads to.
     */
    abstract fun performNavigationAfterLoginWasValidated(context: Context, user: User)
}
