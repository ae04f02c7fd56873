/*
 * Describes one availability action as value, label and type strings; each is stored as a table
 * column, and the class is Serializable.
 */
package de.zenvevan.data.booking

import androidx.annotation.StringDef

import com.activeandroid.annotation.Column

import de.zenvevan.data.BaseModel

import java.io.Serializable

import kotlin.annotation.AnnotationRetention.SOURCE

data class AvailabilityAction(
    @Column(name = "value")
    var value: String = "",
    @Column(name = "label")
    var label: String = "",
    @Column(name = "type")
    var type: String = ""
) : BaseModel(), Serializable {

    /**
     * Lets lint check that strings marked with Type are one of the listed constants; it is kept
     * only in source.
     */
    @Retention(SOURCE)
    @StringDef(
        UNKNOWN,
        BOOKING_HINT_PHONE_NUMBER
    )
    annotation class Type

    companion object {
        /**
         * Equals the default of type, so a new action counts as unknown.
         */
        const val UNKNOWN = ""
        const val BOOKING_HINT_PHONE_NUMBER = "booking_hint_phone_number"
        const val BOOKING_HINT_MESSAGE = "booking_hint_message"
    }
}
