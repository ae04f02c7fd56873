/*
 * Availability of an option; only the string "unavailable" maps to UNAVAILABLE, any other string
 * to AVAILABLE.
 */
package de.zenvevan.presentation.components.views.bookings.fieldOptions.viewModel

enum class OptionItemState {
  AVAILABLE, UNAVAILABLE;

  companion object {
    fun convertFieldAlternativeState(fieldState: String) = when(fieldState) {
      "unavailable" -> UNAVAILABLE
      else -> AVAILABLE
    }
  }
}
