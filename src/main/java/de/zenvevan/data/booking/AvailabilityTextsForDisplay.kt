package de.zenvevan.data.booking

import com.activeandroid.annotation.Column

import de.zenvevan.data.BaseModel

import java.io.Serializable

/**
 * Stores the book button text as one column, empty by default.
 */
data class AvailabilityTextsForDisplay(
    @Column(name = "book_button")
    var bookButton: String = ""
) : BaseModel(), Serializable
