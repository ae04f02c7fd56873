/*
 * Persisted filter settings keyed by a unique object id: a distance, start and end dates, a day
 * count, and three flags that say whether the hours, distance and days filters apply.
 * shouldApplyAnyFilter combines the flags. formatDaysFilterToMillis turns the day count into an
 * end-of-day cutoff, counted from the time given by UtilsDate.getNowDateInHotelTimeZone.
 */
package de.zenvevan.data;

import com.activeandroid.annotation.Column;

import de.zenvevan.utils.UtilsDate;

import org.joda.time.DateTime;

public class Filter extends BaseModel {
    /**
     * The column is unique with REPLACE on conflict, so saving another Filter with the same
     * objectId overwrites the stored one.
     */
    @Column(name = "object_id", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    protected long objectId;

    @Column(name = "distance")
    private double mDistance;

    @Column(name = "start")
    private DateTime mStartDate;

    @Column(name = "end")
    private DateTime mEndDate;

    @Column(name = "days")
    private int mDays;

    @Column(name = "should_filter_by_days")
    private boolean mShouldFilterByDays;

    @Column(name = "should_filter_by_distance")
    private boolean mShouldFilterByDistance;

    @Column(name = "should_filter_by_hours")
    private boolean mShouldFilterByHours;

    public Filter() {
    }

    public Filter(long objectId) {
        this.objectId = objectId;
    }

    public double getDistance() {
        return mDistance;
    }

    public void setDistance(double distance) {
        mDistance = distance;
    }

    public DateTime getStartDate() {
        return mStartDate;
    }

    public void setStartDate(DateTime startDate) {
        mStartDate = startDate;
    }

    public int getDays() {
        return mDays;
    }

    public void setDay(int days) {
        mDays = days;
    }

    public DateTime getEndDate() {
        return mEndDate;
    }

    public void setEndDate(DateTime endDate) {
        mEndDate = endDate;
    }

    public boolean shouldFilterByDays() {
        return mShouldFilterByDays;
    }

    public void setShouldFilterByDays(boolean shouldFilterByDays) {
        mShouldFilterByDays = shouldFilterByDays;
    }

    public boolean shouldFilterByDistance() {
        return mShouldFilterByDistance;
    }

    public void setShouldFilterByDistance(boolean shouldFilterByDistance) {
        mShouldFilterByDistance = shouldFilterByDistance;
    }

    public boolean isShouldFilterByHours() {
        return mShouldFilterByHours;
    }

    public void setShouldFilterByHours(boolean shouldFilterByHours) {
        mShouldFilterByHours = shouldFilterByHours;
    }

    public long getObjectId() {
        return objectId;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    /**
     * True when at least one of the three flags is set; the distance, dates and day count
     * themselves are not checked.
     */
    public boolean shouldApplyAnyFilter() {
        return mShouldFilterByHours || mShouldFilterByDistance || mShouldFilterByDays;
    }

    @Override
    public String toString() {
        // Each call reads the current time through formatDaysFilterToMillis, so the printed cutoff
        // changes from one call to the next.
        return "\n START : " + mStartDate + "\n END : " + mEndDate + " \n DAYS :" + mDays + " -> formatDaysFilter = " + new DateTime(formatDaysFilterToMillis()) + "\n DISTANCE : " + mDistance;
    }

    /**
     * Adds mDays to now and moves to the last millisecond of that day. With now at 10:00 on a
     * Monday and mDays 2, the result is Wednesday at 23:59:59.999 in the zone of the returned
     * DateTime. mDays 0 gives the end of today, and a negative value moves back in time.
     */
    public Long formatDaysFilterToMillis() {
        final DateTime lastDay = UtilsDate.getNowDateInHotelTimeZone().plusDays(mDays);
        DateTime endOfLastDay = lastDay.millisOfDay().withMaximumValue();
        return endOfLastDay.getMillis();
    }
}
