/*
 * Holds a time of day as hours and minutes, stored against a hotel, and turns it into localized
 * text.
 */
package de.zenvevan.data

import com.activeandroid.annotation.Column

import de.zenvevan.utils.UtilsDate

import org.joda.time.DateTime

class TimeAnchor : BaseModel() {
    @Column(name = "fk_hotel", onDelete = Column.ForeignKeyAction.CASCADE)
    var hotel: Hotel? = null

    @Column(name = "hours")
    var hours: Int = 0

    @Column(name = "minutes")
    var minutes: Int = 0

    fun formatTimeAnchorText(): String {
        // Puts the time onto today's date so the formatter gets milliseconds, e.g. 9 and 5 give
        // today 09:05:00.000.
        val jumpAnchorDate = DateTime.now().withTime(hours, minutes, 0, 0)
        return UtilsDate.parseDateMillisToLocalizedDateFormat(
            jumpAnchorDate.millis,
            UtilsDate.FORMAT_FLAGS_HH_MM
        )
    }
}
