package de.zenvevan.presentation.components.views.bookings.fieldOptions.viewModel

/**
 * View model holding a list of field options with a header title.
 */
class OptionItemsGroup(
  val title: String,
  val options: ArrayList<OptionItem>)
