package de.zenvevan.data.booking

import androidx.annotation.StringDef

import com.activeandroid.annotation.Column

import de.zenvevan.data.BaseModel

import java.io.Serializable

import kotlin.annotation.AnnotationRetention.SOURCE

/**
 * Holds one alternative for a field: its value, whether it is selected, and a state string meant
 * to be one of the listed constants.
 */
data class FieldAlternative(
    @Column(name = "value")
    var value: String = "",
    @Column(name = "selected")
    var selected: Boolean = false,
    @Column(name = "state")
    var state: String = ""
) : BaseModel(), Serializable {

    /**
     * Lets lint check that strings marked with StateType are one of these constants; it is kept
     * only in source.
     */
    @Retention(SOURCE)
    @StringDef(
        UNKNOWN_TYPE,
        AVAILABLE_TYPE,
        UNAVAILABLE_TYPE
    )
    annotation class StateType

    companion object {
        /**
         * Equals the default of state, so a new alternative is neither available nor unavailable.
         */
        const val UNKNOWN_TYPE = ""
        const val AVAILABLE_TYPE = "available"
        const val UNAVAILABLE_TYPE = "unavailable"
    }
}
