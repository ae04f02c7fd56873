/*
 * Stores a phone number with an optional label as a database row tied to a hotel; the hotel is set
 * only through setHotel, and deleting that hotel row deletes its numbers.
 */
package de.zenvevan.data

import com.activeandroid.annotation.Column

/**
 * Class to save phone numbers with labels
 */
class PhoneNumber : BaseModel {

    @Column(name = "fk_hotel", onDelete = Column.ForeignKeyAction.CASCADE)
    var hotelId: Hotel? = null
        private set

    @Column(name = "number")
    var number: String? = null

    @Column(name = "label")
    var label: String? = null

    constructor() : super()

    constructor(label: String?, number: String?) : super() {
        this.label = label
        this.number = number
    }

    constructor(number: String?) : super() {
        this.number = number
    }

    fun setHotel(hotelId: Hotel) {
        this.hotelId = hotelId
    }

    override fun toString(): String {
        // Joins label and number with no separator, and a null part prints as "null".
        return "$label$number"
    }
}
