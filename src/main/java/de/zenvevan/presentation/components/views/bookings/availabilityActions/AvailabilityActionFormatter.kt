/*
 * Maps an AvailabilityAction to an ActionViewModel for ActionView, adding an icon and a dial
 * handler for phone-number hints.
 */
package de.zenvevan.presentation.components.views.bookings.availabilityActions

import android.content.Context
import de.zenvevan.R
import de.zenvevan.data.PhoneNumber
import de.zenvevan.data.booking.AvailabilityAction
import de.zenvevan.utils.Utils

object AvailabilityActionFormatter {
    fun createViewModel(ofAvailabilityAction: AvailabilityAction): ActionViewModel {
        val action = ActionViewModel(label = ofAvailabilityAction.label)
        // Any other type yields a label-only model, which ActionView shows without an icon or
        // click handling.
        when (ofAvailabilityAction.type) {
            "booking_hint_phone_number" -> {
                action.icon = R.drawable.icon_phone_white
                action.action = {context: Context -> Utils.callNumber(context, PhoneNumber(ofAvailabilityAction.value))}
            }
        }
        return action
    }
}
