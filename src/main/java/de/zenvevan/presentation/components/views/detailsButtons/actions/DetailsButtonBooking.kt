/*
 * Defines a detail button that starts booking a BookableContent, with its title taken from the
 * content's availability texts. A click passes control to the login validator, together with a
 * booking-specific login behaviour that carries the button's title and content.
 */
package de.zenvevan.presentation.components.views.detailsButtons.actions

import de.zenvevan.R
import de.zenvevan.data.booking.BookableContent
import de.zenvevan.managers.HotelManager
import de.zenvevan.presentation.account.login.validator.AccountLoginValidator
import de.zenvevan.presentation.account.login.validator.ContextualLoginBehaviour.ContextualLoginBehaviourForBooking
import de.zenvevan.presentation.components.views.detailsButtons.DetailButtonView
import de.zenvevan.presentation.components.views.detailsButtons.DetailsButton

/**
 * [de.zenvevan.presentation.components.views.detailsButtons.DetailsButton] entity wrapping the action of booking a certain booking item (see [BookableContent]).
 */
class DetailsButtonBooking(targetObject: BookableContent) : DetailsButton<BookableContent>(targetObject, null, R.drawable.icon_book) {

  internal var accountLoginValidationHandler = AccountLoginValidator()

  /**
   * Valid only when the content has availability data and the currently checked hotel has bookings
   * enabled; a null hotel counts as disabled.
   */
  override fun isValid() = run {
    targetObject != null
    && targetObject?.availability != null
    && HotelManager.instance().checkedHotel?.isShowBookings == true
  }

  init {
    // Falls back to an empty title when availability or its display texts are missing.
    title = targetObject.availability?.let { it.textsForDisplay?.bookButton } ?: ""
  }

  override fun performClickAction(view: DetailButtonView) {
      accountLoginValidationHandler.initiateUserLogin(
          view.context,
          ContextualLoginBehaviourForBooking().apply {
            title = this@DetailsButtonBooking.title
            bookableContent = this@DetailsButtonBooking.targetObject
          }
      )
  }
}
