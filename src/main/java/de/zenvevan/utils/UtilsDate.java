/*
 * Formats, compares and parses dates for display, shifting every localized string by the hotel
 * offset kept in TimeZoneManager. parseDateRangeToLocalizedDateFormat is the single formatting
 * path: single-date helpers pass one instant twice, and the Activity helpers choose a variant from
 * its show-start and show-end flags. Other helpers give day bounds, elapsed-time ratios, the
 * hotel's current time and minute rounding. isToday, isTomorrow and the day bounds work in Joda's
 * default zone, which TimeZoneManager sets when a hotel is known.
 */
package de.zenvevan.utils;

import android.content.Context;
import android.text.format.DateUtils;

import de.zenvevan.R;
import de.zenvevan.data.Activity;

import java.util.Formatter;

import org.joda.time.DateTime;
import org.joda.time.DateTimeComparator;
import org.joda.time.DateTimeFieldType;
import org.joda.time.DateTimeZone;
import org.joda.time.Interval;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public class UtilsDate {

	public final static String EEE_DD_MMM_YYYY_HH_MM_SS_ZZZ = "EEE, dd MMM yyyy HH:mm:ss zzz";
	public final static String EEE_dd_MM = "EEE dd/MM";
	public final static String yyyyMMdd = "yyyyMMdd";

	/**
	 * Accepts an ISO date with or without a time part and backs the one-argument stringToDateTime.
	 */
	public static final DateTimeFormatter DATE_TIME_FORMAT = ISODateTimeFormat
			.dateOptionalTimeParser();

	/**
	 * Flag sets for DateUtils; the names show the intended pattern, but order and separators
	 * follow the device locale.
	 */
	public static int FORMAT_FLAGS_EEEE_D_MMMM = DateUtils.FORMAT_NO_YEAR
			| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY;
	public static int FORMAT_FLAGS_EEEE_D_MMMM_YYYY = DateUtils.FORMAT_SHOW_DATE
			| DateUtils.FORMAT_SHOW_WEEKDAY;
	public static int FORMAT_FLAGS_DD_MM_YY_HH_MM = DateUtils.FORMAT_SHOW_YEAR
			| DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_DATE
			| DateUtils.FORMAT_SHOW_TIME;
	public static int FORMAT_FLAGS_DD_MM_YY = DateUtils.FORMAT_SHOW_YEAR
			| DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_DATE;
	public static int FORMAT_FLAGS_HH_MM = DateUtils.FORMAT_SHOW_TIME;
	public static int FORMAT_FLAGS_EEEE_D_MMMM_YYYY_HH_MM = DateUtils.FORMAT_SHOW_DATE
			| DateUtils.FORMAT_SHOW_WEEKDAY
			| DateUtils.FORMAT_SHOW_TIME;

	private UtilsDate() {
	}

	/**
	 * Compares calendar days only, so any instant during the next day in the default zone matches,
	 * whatever its time.
	 */
	public static boolean isTomorrow(final long millis) {
		final LocalDate dateToCheck = new LocalDate(millis);
		final LocalDate tomorrowDate = LocalDate.now().plusDays(1);
		return dateToCheck.equals(tomorrowDate);
	}

	public static boolean isToday(final long millis) {
		final LocalDate localDateTimeToCheck = new LocalDate(millis);
		return localDateTimeToCheck.equals(LocalDate.now());
	}

	/**
	 * Both times are formatted up front even when only one is used; the result is null when
	 * neither flag is set.
	 */
	public static String formatMessageTime(Activity message, Context context) {
		long startMillis = message.getStart().getMillis();
		long endMillis = message.getEnd().getMillis();

		String messageTime = null;

		final String startTimeString = parseDateMillisToLocalizedDateFormat(
				startMillis, UtilsDate.FORMAT_FLAGS_HH_MM);
		final String endTimeString = parseDateMillisToLocalizedDateFormat(
				endMillis, UtilsDate.FORMAT_FLAGS_HH_MM);

		if (message.isShowStartTime() && message.isShowEndTime()) {
			messageTime = context.getString(R.string.message_time_from_to,
					startTimeString, endTimeString);
		} else if (message.isShowStartTime()) {
			messageTime = context.getString(R.string.message_time_from,
					startTimeString);
		} else if (message.isShowEndTime()) {
			messageTime = context
					.getString(R.string.message_time_to, endTimeString);
		}

		return messageTime;
	}

	/**
	 * Same flag rule as formatMessageTime but with numeric date and time; with both flags
	 * DateUtils builds one range string.
	 */
	public static String formatMessageDateAndTime(Activity message, Context context) {
		long startMillis = message.getStart().getMillis();
		long endMillis = message.getEnd().getMillis();

		String messageDateTime = null;

		if (message.isShowStartTime() && message.isShowEndTime()) {
			messageDateTime = parseDateRangeToLocalizedDateFormat(
					startMillis, endMillis, UtilsDate.FORMAT_FLAGS_DD_MM_YY_HH_MM);
		} else if (message.isShowStartTime()) {
			messageDateTime = parseDateMillisToLocalizedDateFormat(
					startMillis, UtilsDate.FORMAT_FLAGS_DD_MM_YY_HH_MM);
		} else if (message.isShowEndTime()) {
			messageDateTime = parseDateMillisToLocalizedDateFormat(
					endMillis, UtilsDate.FORMAT_FLAGS_DD_MM_YY_HH_MM);
		}

		return messageDateTime;
	}

	public static String formatMessageDate(Activity message, Context mContext) {
		DateTime activityStartDate = message.getStart();
		final long startDateMillis = activityStartDate.getMillis();
		// The year is added to the format only when the start falls outside the current year.
		boolean isCurrentYear = LocalDateTime.now().get(DateTimeFieldType.year()) == activityStartDate
				.get(DateTimeFieldType.year());
		int baseFormat = DateUtils.FORMAT_SHOW_DATE;
		if (!isCurrentYear)
			baseFormat |= DateUtils.FORMAT_SHOW_YEAR;
		final String s;
		// "Today" or "Tomorrow" replaces the weekday; every other day shows its weekday instead.
		if (isToday(startDateMillis)) {
			s = mContext.getString(R.string.today)
					+ ", "
					+ parseDateMillisToLocalizedDateFormat(
							startDateMillis,
							baseFormat);
		} else if (isTomorrow(startDateMillis)) {
			s = mContext.getString(R.string.tomorrow)
					+ ", "
					+ parseDateMillisToLocalizedDateFormat(
							startDateMillis,
							baseFormat);
		} else {
			s = parseDateMillisToLocalizedDateFormat(
					startDateMillis,
					baseFormat | DateUtils.FORMAT_SHOW_WEEKDAY);
		}
		return s;
	}

	/**
	 * Calculates the ratio of elapsed time based on the startDate/endDate
	 * interval: 0 if currentTime <= startDate or currentTime >= endDate, the
	 * ratio otherwise.
	 * 
	 * @param currentTime
	 *            long
	 * @param startDate
	 *            long
	 * @param endDate
	 *            long
	 * @return double
	 */
	public static double ratioOfElapsedTime(long currentTime, long startDate, long endDate) {
		final double duration = (endDate - startDate);
		final double elapsedTime = (currentTime - startDate);
		// Example: start 1000, end 3000, current 2500 gives 1500/2000 = 0.75. When start equals
		// end one of the two zero conditions always holds, so the division by zero is never
		// reached.
		return elapsedTime <= 0 || currentTime >= endDate ? 0 : elapsedTime / duration;
	}

	/**
	 * Returns the ratioOfElapsedTime() using the hotel time as the current time.
	 * If no hotel is set then UTC will be used
	 * 
	 * @param startDate
	 *            long
	 * @param endDate
	 *            long
	 * @return double
	 */
	public static double ratioOfElapsedTimeUsingHotelCurrentTime(long startDate, long endDate) {
		// Feeds the hotel's "now" into ratioOfElapsedTime, so the ratio follows the hotel clock
		// rather than the device's.
		final long currentTimeOfHotel = getNowDateInHotelTimeZone().getMillis();
		return ratioOfElapsedTime(currentTimeOfHotel, startDate, endDate);
	}
	
	public static boolean isDateBetweenInterval(DateTime date, DateTime startDate, DateTime endDate) {
		// A Joda Interval includes its start and excludes its end, and its constructor throws if
		// end is before start.
		final Interval interval = new Interval(startDate, endDate);
		return interval.contains(date);
	}

	public static DateTime getEndOfDay(DateTime date) {
		if (date == null)
			date = new DateTime();
		// Gives the last millisecond of the day, 23:59:59.999, in the date's zone; null means the
		// current day.
		return date.withTimeAtStartOfDay().millisOfDay().withMaximumValue();
	}
	public static DateTime getStartOfDay(DateTime date) {
		if (date == null) date = new DateTime();
		return date.withTimeAtStartOfDay();
	}

	public static boolean isSameDay(DateTime start, DateTime end) {
		// Date-only comparison ignores the time of day, so 00:01 and 23:59 on the same date count
		// as one day.
		return DateTimeComparator.getDateOnlyInstance().compare(start, end) == 0;
	}

	public static String formatDateRange(Context context, long fromDateMillis,
			long toDateMillis, int formatFlags) {
		// Zero or negative millis mean the date is absent; with both absent the result is an empty
		// string.
		final boolean hasFromDate = fromDateMillis > 0;
		final boolean hasToDate = toDateMillis > 0;
		final String dateString;
		if (hasFromDate && hasToDate) {
			dateString = parseDateRangeToLocalizedDateFormat(
					fromDateMillis,
					toDateMillis,
					formatFlags);
		} else if (hasFromDate) {
			dateString = parseDateMillisToLocalizedDateFormat(
					fromDateMillis,
					formatFlags);
		} else if (hasToDate) {
			dateString = parseDateMillisToLocalizedDateFormat(
					toDateMillis,
					formatFlags);
		} else {
			dateString = "";
		}
		return dateString;
	}
	
	public static String parseDateMillisToLocalizedDateFormat(
			final long dateMillis, int flags) {
		// A range whose start equals its end makes DateUtils print a single date.
		return parseDateRangeToLocalizedDateFormat(dateMillis, dateMillis, flags);
	}
	
	public static String parseDateRangeToLocalizedDateFormat(final long startMillis, final long endMillis, final int flags) {
		final Formatter f = new Formatter(new StringBuilder());
		// shift by the display offset and format in UTC so the device time zone is not applied
		final long timeZoneOffset = TimeZoneManager.instance().getDisplayedTimeZoneOffset();
		final Context context = ApplicationProvider.context();
		// Example: 12:00 UTC with an offset of 7200000 is formatted as 14:00 in UTC, the hotel's
		// wall time, on any device zone.
		return DateUtils.formatDateRange(
				context, f, startMillis + timeZoneOffset,
				endMillis + timeZoneOffset, flags, DateTimeZone.UTC.getID())
				.toString();
	}

	public static DateTime stringToDateTime(String dateString) {
		// Joda throws IllegalArgumentException when the text is not an ISO date.
		return DATE_TIME_FORMAT.parseDateTime(dateString);
	}
	public static DateTime stringToDateTime(String datevalue, String format) {	
		DateTime d = null;
		if(datevalue !=null){
			try{
				// An invalid pattern from forPattern or text not matching it throws
				// IllegalArgumentException here, so both cases, like null input, return null.
				d = DateTime.parse(datevalue, DateTimeFormat.forPattern(format));
			} catch (IllegalArgumentException ie){
			}
		}
		return d;
	}


	/**
	 * You may not want to simply use the timezone configured on the device, so in order to
	 * ensure that we're getting the correct date and time we retrieve the hotel's timezone
	 * to generate a new DateTime.
	 * 
	 * @return DateTime object.
	 */
	public static DateTime getNowDateInHotelTimeZone() {
		// Work out hotel's timezone offset and create DateTime object
		final DateTimeZone displayTimezone = DateTimeZone.forOffsetMillis((int) TimeZoneManager.instance().getDisplayedTimeZoneOffset());
		// The hotel's wall-clock time is read here, then toDateTime reinterprets it in Joda's
		// default zone; when TimeZoneManager has set that default to the same offset, the millis
		// equal the current instant.
		final LocalDateTime localDateTime = LocalDateTime.now(displayTimezone);
		return localDateTime.toDateTime();
	}
	
	public static DateTime createDateTimeFromHotelNowDate(int hourOfDay, int minute) {
		// Seconds and milliseconds are zeroed, so the result falls exactly on the given hour and
		// minute.
		return getNowDateInHotelTimeZone().withTime(hourOfDay, minute, 0, 0);
	}
	
	public static DateTime roundDateToMinutesInterval(DateTime dateTime, final int minutesInterval) {
		final double minuteOfHour = dateTime.getMinuteOfHour();
		// Example with interval 15: minute 52 gives round(3.47) = 3, so 45; minute 53 gives
		// round(3.53) = 4, so 60, handled below.
		final int roundedMins = Math.round((float) minuteOfHour/minutesInterval)*minutesInterval;
		// Minute 60 is out of range for withMinuteOfHour, so the hour is advanced and the minutes
		// set to 0.
		if(roundedMins == 60) {
			// have to add one hour
			return dateTime.plusHours(1).withMinuteOfHour(0);
		} else {
			// rounds to the fixed minutes interval
			return dateTime.withMinuteOfHour(roundedMins);
		}
	}
}
