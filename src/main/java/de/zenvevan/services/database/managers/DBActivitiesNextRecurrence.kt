/*
 * Looks up an activity by id and, when that id is not stored, falls back to another recurrence of
 * the same activity. Recurrence ids are handled as text: a prefix stands before a real or base id,
 * and the lookups strip, compare or LIKE-match it. Each lookup takes the highest object_id that
 * qualifies. Prefix lengths come from DBActivitiesNextRecurrenceConstants.
 */
package de.zenvevan.services.database.managers

import com.activeandroid.query.Select
import de.zenvevan.data.Activity
import de.zenvevan.services.storrage.FileManager
import org.joda.time.DateTime
import timber.log.Timber

class DBActivitiesNextRecurrence : DBActivities() {

    /**
     * An exact hit is returned as it is, with images already loaded by getActivityById. Otherwise
     * a null baseId uses only the backward-compatible search. A present baseId tries the
     * time-of-day match first, then the closest lower object_id. Images are loaded only for a
     * recurrence that is found.
     */
    fun getRecurrentActivityIfNecessary(activityId: Long, baseId: String?): Activity? {
        val activity = getActivityById(activityId)
        activity?.let {
            return activity
        } ?: run {
            var recurrentActivity: Activity? = null
            if (baseId == null) {
                recurrentActivity = extractDateInfoBackwardCompatibilityAndSearchNextRecurrence(activityId)
            }

            if (recurrentActivity == null && baseId != null) {
                recurrentActivity = getRecurrentActivityIncludingTimeInfo(activityId, baseId)
            }

            if (recurrentActivity == null && baseId != null) {
                recurrentActivity = getClosestNextRecurrence(activityId, baseId)
            }

            recurrentActivity?.let { it.images = DBImages().loadImages(it, FileManager.ImageType.ACTIVITY_IMAGES) }

            Timber.e(" baseID=$baseId activityID=$activityId  recurrentActivity=${recurrentActivity?.objectId}")
            return recurrentActivity
        }
    }

    // Ids without a base id: find the latest recurrence up to today that ends with the same real id
    private fun extractDateInfoBackwardCompatibilityAndSearchNextRecurrence(activityId: Long): Activity? {
        // With a prefix length of 9, an id string of 13 characters keeps its last 4 as the real
        // id; a string of 9 characters or fewer is used whole.
        val realID = getRealIdOfActivity(activityId.toString(), DBActivitiesNextRecurrenceConstants.VIRTUAL_ID_DATE_PREFIX_LENGTH)
        val currentDate = DateTime.now().toString("yyyyMMdd")
        // This builds '-', then the current yyyyMMdd, then the real id, which is the same
        // 9-character prefix that was stripped. object_id is compared with it as a number.
        val nextRecurrentId = "-$currentDate$realID"
        return Select().from(Activity::class.java).where("object_id<=$nextRecurrentId")
                .and("object_id LIKE ${quoteString("%$realID")}")
                .orderBy("object_id DESC ")
                .executeSingle<Activity>()
    }

    private fun getRecurrentActivityIncludingTimeInfo(activityId: Long, baseId: String): Activity? {
        var recurrentActivity: Activity? = null
        // Removes every occurrence of baseId from the id text. Only a remainder of exactly
        // VIRTUAL_ID_DATETIME_PREFIX_LENGTH characters is searched; any other length returns null.
        val dateTimeInfo = activityId.toString().replace(baseId, "")
        val dateTimeInfoLength = dateTimeInfo.length
        if (dateTimeInfoLength == DBActivitiesNextRecurrenceConstants.VIRTUAL_ID_DATETIME_PREFIX_LENGTH) {
            // Keeps the last TIME_INFO_LENGTH characters: a remainder ending in 1030 with baseId
            // 77 gives the pattern %103077, which matches rows of that base with the same trailing
            // time part.
            val timeInfo = dateTimeInfo.drop(dateTimeInfoLength - DBActivitiesNextRecurrenceConstants.TIME_INFO_LENGTH)
            val recurrentActivityTimeSuffix = "$timeInfo$baseId"
            recurrentActivity = Select().from(Activity::class.java).where("base_id=?", baseId)
                    .and("object_id LIKE ${quoteString("%$recurrentActivityTimeSuffix")}")
                    .orderBy("object_id DESC ")
                    .executeSingle()
        }
        return recurrentActivity
    }


    /**
     * Picks the row of the same base whose object_id is the largest one not above activityId,
     * compared as numbers.
     */
    private fun getClosestNextRecurrence(activityId: Long, baseId: String): Activity? {
        return Select().from(Activity::class.java).where("base_id=?", baseId)
                .and("object_id<=$activityId")
                .orderBy("object_id DESC ")
                .executeSingle<Activity>()
    }

    private fun getRealIdOfActivity(activityID: String, timePrefixLength: Int): String {
        val containsTimeInformation = activityID.length > timePrefixLength
        return if (containsTimeInformation) activityID.substring(timePrefixLength) else activityID
    }

}
