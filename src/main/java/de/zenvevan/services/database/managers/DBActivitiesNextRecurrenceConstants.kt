/*
 * Holds the character lengths that DBActivitiesNextRecurrence uses to split activity ids.
 */
package de.zenvevan.services.database.managers

internal object DBActivitiesNextRecurrenceConstants {
    const val TIME_INFO_LENGTH = 4
    const val VIRTUAL_ID_DATETIME_PREFIX_LENGTH = 13
    const val VIRTUAL_ID_DATE_PREFIX_LENGTH = 9
}
