package de.zenvevan.presentation.components.views.bookings.fieldOptions.viewModel

/**
 * View model for displaying (field) options as a list.
 */
class OptionItem(
  var title: String = "",
  var details: String = "",
  var option: String = "") {
  /**
   * Defaults mean a plain option is neither highlighted nor unavailable unless set by the
   * formatter.
   */
  var isHighlighted: Boolean = false
  var state: OptionItemState = OptionItemState.AVAILABLE
}
