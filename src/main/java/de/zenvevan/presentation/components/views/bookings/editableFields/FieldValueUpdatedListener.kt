/*
 * Callback through which a field view reports that a Field's value changed.
 */
package de.zenvevan.presentation.components.views.bookings.editableFields

import de.zenvevan.data.booking.Field

interface FieldValueUpdatedListener {
    fun onUpdatedFieldValue(field: Field, fieldView: FieldViewCreator.FieldView)
}
