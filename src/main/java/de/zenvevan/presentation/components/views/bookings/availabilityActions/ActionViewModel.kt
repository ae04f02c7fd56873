/*
 * Holds an action's label, optional drawable resource id and optional callback taking a Context.
 */
package de.zenvevan.presentation.components.views.bookings.availabilityActions

import android.content.Context
import android.support.annotation.DrawableRes

class ActionViewModel (
    var label: String = "",
    @DrawableRes var icon: Int? = null,
    var action: ((Context) -> Unit)? = null)
