/*
 * Turns a Field's suggestions or alternatives into a titled OptionItemsGroup for display. Both
 * public methods pass their list through createOptionsGroup, which maps each entry with
 * createOptionItemFormatted, where the field type decides how the raw option string is rendered.
 */
package de.zenvevan.presentation.components.views.bookings.fieldOptions.viewModel

import android.content.Context
import de.zenvevan.R
import de.zenvevan.data.booking.Field
import de.zenvevan.utils.UtilsDate
import org.joda.time.format.DateTimeFormat

object FieldOptionItemsGroupFormatter {

  fun createOptionsGroupOfSuggestions(
    context: Context,
    field: Field
  ): OptionItemsGroup? =
    field.suggestions.let {
      createOptionsGroup(
        it,
        context.getString(R.string.alternativeTimes)) { option -> createOptionItemFormatted(field.type, option) }
    }

  fun createOptionsGroupOfAlternatives(
    context: Context,
    field: Field
  ): OptionItemsGroup? =
    field.alternatives.let {
      // Alternatives are objects, not plain strings: only their value is formatted, while the
      // selected flag and state string are copied onto the item.
      createOptionsGroup(it, context.getString(R.string.startTime)) { option ->
        createOptionItemFormatted(field.type, option.value).apply {
          isHighlighted = option.selected
          state = OptionItemState.convertFieldAlternativeState(option.state)
        }
      }
    }

  /**
   * Yields null instead of an empty group when the list is null or has no entries; otherwise the
   * items keep the list's order.
   */
  private fun <T> createOptionsGroup(
    options: ArrayList<T>?,
    title: String,
    formatBlock: (T) -> OptionItem
  ): OptionItemsGroup? =
    if (options.isNullOrEmpty()) null else OptionItemsGroup(title, arrayListOf<OptionItem>().apply {
      options.forEach { this += formatBlock(it) }
    })

  /**
   * The raw string always stays in option; for field types other than datetime and date, the title
   * stays empty and details repeats the raw string.
   */
  private fun createOptionItemFormatted(fieldValueType: String,
  option: String): OptionItem = OptionItem(option = option, details = option).apply {
    when (fieldValueType) {
      "datetime" -> {
        val dateTime = UtilsDate.stringToDateTime(option)
        this.title = dateTime.toString(DateTimeFormat.forPattern("EEE dd/MM"))
        this.details =
          UtilsDate.parseDateMillisToLocalizedDateFormat(dateTime.millis, UtilsDate.FORMAT_FLAGS_HH_MM)
      }
      "date" -> title = UtilsDate.stringToDateTime(option).toString(DateTimeFormat.forPattern("EEE dd/MM"))
      else -> {
        /*no adjustment*/
      }
    }
  }
}
