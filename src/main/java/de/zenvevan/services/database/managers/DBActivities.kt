/*
 * Reads and writes Activity rows through ActiveAndroid queries. Filtered reads start from a
 * distinct select over alias a and always drop activities that have already ended. Place, interest
 * and Filter conditions are added only when a hotel is checked. The async variants run these
 * queries on a new thread and pass an ActivityRestResponse to the callback. Every write goes
 * through insertActivity; saveActivities replaces the whole table inside one transaction, while
 * insertActivitiesForConvention replaces only the rows of one convention code.
 */
package de.zenvevan.services.database.managers

import com.activeandroid.ActiveAndroid
import com.activeandroid.query.Delete
import com.activeandroid.query.From
import com.activeandroid.query.Select
import de.zenvevan.data.Activity
import de.zenvevan.data.ActivityInterest
import de.zenvevan.data.ActivityPlace
import de.zenvevan.data.Filter
import de.zenvevan.data.booking.Availability
import de.zenvevan.services.callbacks.DataBaseCallback
import de.zenvevan.services.storrage.FileManager
import de.zenvevan.services.webservice.response.ActivityRestResponse
import de.zenvevan.utils.TimeZoneManager
import de.zenvevan.utils.UtilsDate
import org.joda.time.Seconds
import timber.log.Timber

/**
 * Open so that DBActivitiesNextRecurrence can reuse getActivityById and the query helpers.
 */
open class DBActivities : DBBaseManager() {


    /**
     * Applies only the past-event condition and the checked-interest join, and ignores the checked
     * hotel, places and Filter; with no checked interests, every activity that has not ended is
     * returned. DISTINCT stops an activity that matches several interests from appearing once per
     * joined row.
     */
    fun getGamesWeekActivitiesFilteredOnlyByInterests(): List<Activity> {
        val activitiesTableAlias = "a"
        val fromActivities = Select("$activitiesTableAlias.*").distinct().from(Activity::class.java).`as`(activitiesTableAlias)
        appendFilterToExcludePastEvents(fromActivities, activitiesTableAlias)

        val interestsIds = DBInterests().getCheckedInterestIds()
        if (interestsIds.isNotEmpty()) {
            DBBaseManager.appendJoinQueryInList(fromActivities, activitiesTableAlias, ActivityInterest::class.java, "fk_activity", "fk_interest", interestsIds)
        }
        Timber.e("Activities Filter QUERY = ${fromActivities.toSql()}")
        return fromActivities.execute()
    }

    private fun getFilteredActivities(): List<Activity> {
        val activitiesTableAlias = "a"
        val fromActivities = Select("$activitiesTableAlias.*").distinct().from(Activity::class.java).`as`(activitiesTableAlias)
        // When no hotel is checked, only the past-event condition applies and every unfinished
        // activity is returned.
        val venue = DBHotels().checkedHotelSync
        appendFilterToExcludePastEvents(fromActivities, activitiesTableAlias)
        if (venue != null) {
            DBPlaces().appendPlacesFilter(fromActivities, activitiesTableAlias, ActivityPlace::class.java, "fk_activity")
            DBInterests().appendInterestsFilter(fromActivities, activitiesTableAlias, ActivityInterest::class.java, "fk_activity")
            appendFilterObject(fromActivities, activitiesTableAlias, DBFilters().getFilter())
        }
        Timber.e("Activities Filter QUERY = ${fromActivities.toSql()}")
        return fromActivities.execute()
    }

    fun getFavoriteActivities(): ArrayList<Activity> {
        return ArrayList(DBFavoriteManager.getFavoriteObjects(Activity::class.java))
    }

    /**
     * Each call starts a new raw Thread, so the query runs off the calling thread, and the result
     * goes to the callback as the filtered list.
     */
    fun loadActivitiesFilteredAsync(dataBaseCallback: DataBaseCallback<ActivityRestResponse>) {
        Thread(object : Runnable {
            override fun run() {
                val messages: ArrayList<Activity> = loadActivitiesFiltered()
                var activityRestResponse = ActivityRestResponse()
                activityRestResponse.setFilteredActivities(messages)
                dataBaseCallback.deliverResponseOnMainThread(activityRestResponse)
            }
        }).start()
    }


    /**
     * Same pattern as loadActivitiesFilteredAsync, but the result fills the activities array
     * instead of the filtered list.
     */
    fun loadActivitiesForConventionCodeAsync(conventionCode: String, dataBaseCallback: DataBaseCallback<ActivityRestResponse>) {
        Thread(object : Runnable {
            override fun run() {
                val messages = getActivitiesForConventionCode(conventionCode)
                var activityRestResponse = ActivityRestResponse()
                activityRestResponse.setActivitiesArray(messages)
                dataBaseCallback.deliverResponseOnMainThread(activityRestResponse)
            }
        }).start()
    }

    private fun getActivitiesForConventionCode(conventionCode: String): ArrayList<Activity> {
        // The code is concatenated into the where text rather than bound, so it passes through
        // quoteString first.
        val messages: List<Activity> = Select().from(Activity::class.java).where("convention_code=${quoteString(conventionCode)}").execute()
        return ArrayList(messages)
    }


    fun loadActivitiesFiltered(): ArrayList<Activity> {
        val activities: List<Activity> = getFilteredActivities()
        Timber.e("ACTIVITIES FILTERED " + activities.size)
        return ArrayList(activities)
    }

    /**
     * Keeps activities whose end is at or after now, compared as epoch milliseconds, so an
     * activity ending exactly now is still included.
     */
    fun appendFilterToExcludePastEvents(fromActivities: From, activitiesTable: String) {
        val nowDate = UtilsDate.getNowDateInHotelTimeZone()
        fromActivities.and(activitiesTable + ".end>=" + nowDate.millis)
    }

    /**
     * A null filter adds nothing; otherwise each enabled criterion adds one AND condition, so all
     * enabled criteria must hold together.
     */
    fun appendFilterObject(fromActivities: From, activitiesTable: String, filter: Filter?) {
        if (filter != null) {
            if (filter.shouldFilterByDays()) {
                // Only the end time is bounded here, so an activity may start before the day range
                // as long as it ends inside it.
                fromActivities.and(activitiesTable + ".end<=" + filter.formatDaysFilterToMillis())
            }

            if (filter.shouldFilterByDistance()) {
                fromActivities.and(activitiesTable + ".distance<=" + filter.getDistance())
            }

            if (filter.isShouldFilterByHours()) {
                val startColumn = "$activitiesTable.start"
                val endColumn = "$activitiesTable.end"
                val sqlLitePattern = "%H:%M"
                val filterTimePattern = "HH:mm"
                val filterStartTime = quoteLocalDateTime(filter.getStartDate(), filterTimePattern)
                val filterEndTime = quoteLocalDateTime(filter.getEndDate(), filterTimePattern)
                // Stored start and end are shifted by this offset, so their HH:mm is read in the
                // displayed time zone before it is compared with the filter times.
                val currentTimeZoneOffset = TimeZoneManager.instance().getDisplayedTimeZoneOffset()

                val startDateWithVenueOffset = appendOperator(" + ", startColumn, currentTimeZoneOffset.toString())
                // One second (1000 ms) is taken off the end, so an activity ending exactly at
                // 12:00 formats as 11:59 and counts as inside a window that closes at 11:59.
                val endDateWithVenueOffset = appendOperator(" + ", endColumn, (currentTimeZoneOffset - Seconds.ONE.toStandardDuration().millis).toString())

                // Both the formatted start and the formatted end must fall inside the inclusive
                // HH:mm window, so the whole activity must lie within the filter hours; the date
                // part is ignored.
                fromActivities.and(dateQueryWithPattern(startDateWithVenueOffset, sqlLitePattern) + " BETWEEN $filterStartTime AND $filterEndTime")
                fromActivities.and(dateQueryWithPattern(endDateWithVenueOffset, sqlLitePattern) + " BETWEEN $filterStartTime AND $filterEndTime")
            }
        }
    }


    /**
     * Returns null when no row has this object_id; otherwise its ACTIVITY_IMAGES are attached
     * before it is returned.
     */
    fun getActivityById(activityId: Long): Activity? {
        val activity = Select().from(Activity::class.java).where("object_id=$activityId").executeSingle<Activity>()
        activity?.let {
            it.images = DBImages().loadImages(it, FileManager.ImageType.ACTIVITY_IMAGES)
        }
        return activity
    }

    /**
     * A null list leaves the table untouched. The delete and the inserts share one transaction: if
     * an insert throws, setTransactionSuccessful is skipped and endTransaction rolls back, so the
     * previous activities stay.
     */
    fun saveActivities(activities: ArrayList<Activity>?) {
        activities?.let {
            ActiveAndroid.beginTransaction()
            try {
                deleteAllActivities()
                for (activity in it) {
                    insertActivity(activity)
                }

                ActiveAndroid.setTransactionSuccessful()
            } finally {
                ActiveAndroid.endTransaction()
            }
        }
    }

    /**
     * Replaces only the rows of one convention and keeps all other activities; it runs without the
     * transaction that saveActivities uses. A null list removes nothing.
     */
    fun insertActivitiesForConvention(activities: ArrayList<Activity>?, conventionCode: String) {
        activities?.let {
            removeConventionActivities(conventionCode)
            for (activity in activities) {
                insertActivity(activity)
            }
        }
    }

    /**
     * Images, icon, availability and tags are stored before activity.save(). Tags is replaced by
     * the list that saveOrUpdate returns, so the saved row holds that result. Places and interests
     * are linked only after the save.
     */
    fun insertActivity(activity: Activity) {
        DBImages().saveImages(activity.images, activity, FileManager.ImageType.ACTIVITY_IMAGES)
        DBImages().saveImage(activity.icon, activity, FileManager.ImageType.ACTIVITY_ICON)
        saveAvailability(activity.availability, activity)
        activity.tags = DBTags().saveOrUpdate(activity.tags, "activities")
        activity.save()
        DBPlaces().updateOrSavePlacesForActivity(activity.getPlaceIds(), activity)
        DBInterests().updateOrSaveInterestsForActivity(activity.getInterestIds(), activity)
    }

    fun saveAvailability(availability: Availability?, activity: Activity) {
        availability?.let {
            // Availability is keyed by the activity's objectId; a null availability stores
            // nothing.
            val virtualId = activity.objectId
            DBAvailability().save(availability, virtualId)
        }
    }

    /**
     * Clears every Activity row, the tags stored under activities, and all images of both activity
     * image types; saveActivities calls it before re-inserting.
     */
    fun deleteAllActivities() {
        Delete().from(Activity::class.java).execute<Activity>()
        DBTags().delete("activities")

        DBImages().deleteImages(FileManager.ImageType.ACTIVITY_IMAGES)
        DBImages().deleteImages(FileManager.ImageType.ACTIVITY_ICON)
    }

    /**
     * Loads the rows first so that each image set can be removed by that activity's objectId and
     * objectType.
     */
    fun removeConventionActivities(conventionCode: String) {
        val activities: List<Activity> = Select().from(Activity::class.java).where("convention_code=${quoteString(conventionCode)}").execute()
        for (activity in activities) {
            activity.delete()
            DBImages().deleteAllImages(activity.objectId, activity.objectType)
        }
    }
}
