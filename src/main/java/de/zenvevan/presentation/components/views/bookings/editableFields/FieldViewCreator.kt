/*
 * Builds the editable view for a booking Field, chosen by the field's type string. The static
 * with() wraps that type in a short-lived creator. Its createView maps the type to a
 * FieldEditTextView or a FieldDateTimeView with a matching configurator. Only the date and
 * datetime views receive the update listener.
 */
package de.zenvevan.presentation.components.views.bookings.editableFields

import android.content.Context
import android.support.annotation.StringDef
import android.view.View
import de.zenvevan.data.booking.Field
import de.zenvevan.presentation.components.views.bookings.editableFields.dateTimeConfigurator.DateConfigurator
import de.zenvevan.presentation.components.views.bookings.editableFields.dateTimeConfigurator.DateTimeConfigurator
import de.zenvevan.presentation.components.views.bookings.editableFields.editTextConfigurator.EditTextConfiguratorInteger
import de.zenvevan.presentation.components.views.bookings.editableFields.editTextConfigurator.EditTextConfiguratorString
import de.zenvevan.presentation.components.views.bookings.editableFields.editTextConfigurator.EditTextConfiguratorText
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class FieldViewCreator private constructor(@FieldType var fieldType: String) {
    /**
     * Common interface of the built views: the Android view to embed, the entered value as a
     * string, and refresh methods that take a Field.
     */
    interface FieldView {
        val view: View
        val typedValue: String
        val onValueUpdatedListener: FieldValueUpdatedListener?

        fun update(field: Field)
        fun updateOnlyOptions(field: Field)
    }

    /**
     * The five constants name the known types for lint. Nothing checks them at runtime, so any
     * string from field.type reaches createView.
     */
    @Retention(AnnotationRetention.SOURCE)
    @StringDef(STRING_TYPE, TEXT_TYPE, INTEGER_TYPE, DATE_TYPE, DATE_TIME_TYPE)
    annotation class FieldType

    private fun createView(context: Context, field: Field,
                           fieldValueUpdatedListener: FieldValueUpdatedListener): FieldView {
        // Unlisted types, for example "boolean", fall through to the plain string edit-text view,
        // so every field gets a view.
        return when (fieldType) {
            STRING_TYPE -> FieldEditTextView(context, field, EditTextConfiguratorString())
            DATE_TYPE -> FieldDateTimeView(context, field, fieldValueUpdatedListener, DateConfigurator())
            TEXT_TYPE -> FieldEditTextView(context, field, EditTextConfiguratorText())
            DATE_TIME_TYPE -> FieldDateTimeView(context, field, fieldValueUpdatedListener, DateTimeConfigurator())
            INTEGER_TYPE -> FieldEditTextView(context, field, EditTextConfiguratorInteger())
            else -> FieldEditTextView(context, field, EditTextConfiguratorString())
        }
    }

    companion object {
        const val STRING_TYPE = "string"
        const val DATE_TYPE = "date"
        const val TEXT_TYPE = "text"
        const val DATE_TIME_TYPE = "datetime"
        const val INTEGER_TYPE = "integer"

        /**
         * The creator exists only for this one call. Each invocation builds a fresh view.
         */
        fun with(context: Context, field: Field,
                 fieldValueUpdatedListener: FieldValueUpdatedListener): FieldView {
            val fieldViewCreator = FieldViewCreator(field.type)
            return fieldViewCreator.createView(context, field, fieldValueUpdatedListener)
        }
    }

}
