package de.zenvevan.presentation.account.login.validator.ContextualLoginBehaviour

import android.content.Context

import de.zenvevan.data.booking.BookableContent
import de.zenvevan.data.user.User
import de.zenvevan.extensions.models.toMandatoryProviders
import de.zenvevan.presentation.BookingFormActivity
import de.zenvevan.presentation.account.login.validator.AccountLoginViewModel

/**
 * Login required before booking; once satisfied the booking form opens for the content.
 */
class ContextualLoginBehaviourForBooking : ContextualLoginBehaviour() {

    /**
     * Text of the booking button, shown as the booking form's title.
     */
    var title: String? = null
    /**
     * Without bookable content no booking form opens after the login.
     */
    var bookableContent: BookableContent? = null

    override fun toAccountLoginViewModel(user: User): AccountLoginViewModel {
        val loginConfiguration = user.loginConfiguration
        // Only the providers the booking requires are asked for; an empty list means no login
        // screen is shown.
        return AccountLoginViewModel(loginProviders = loginConfiguration.toMandatoryProviders(loginConfiguration.bookingRequiresLoginWith))
    }

    override fun performNavigationAfterLoginWasValidated(context: Context, user: User) {
        bookableContent?.let {
            context.startActivity(BookingFormActivity.newIntent(context, it, title))
        }
    }
}
