package ro.dralato.weather.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.TimeZone;

import ro.dralato.weather.managers.WeatherManager;

/**
 * DateUtils class.
 */
public class DateUtils {

    /**
     * The hour label style chosen by formatHourDisplay, in order of priority.
     */
    public static enum WeatherHours {

        /**
         * Display the actual hour of the day.
         */
        CurrentHour,

        /**
         * Display the start of the next day.
         */
        TomorrowHour,

        /**
         * Display the start of a new day.
         */
        NewDayHour,

        /**
         * Displays the default hour.
         */
        DefaultHour

    }

    /**
     * One minute in miliseconds.
     */
    public static final long ONE_MINUTE = 1000 * 60;
    /**
     * One Hour in miliseconds.
     */
    public static final long ONE_HOUR = ONE_MINUTE * 60;
    /**
     * One Day in miliseconds.
     */
    public static final long ONE_DAY = ONE_HOUR * 24;

    /**
     * The DATE_FORMAT.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    /**
     * The DATE_TIME_FORMAT.
     */
    public static final String DATE_TIME_FORMAT = "yyyy-MMM-dd HH:mm:ss";
    /**
     * The DATE_TIME_LONG_FORMAT.
     */
    public static final String DATE_TIME_LONG_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZZZZ";

    /**
     * The Formatter.FORMAT_FLAGS_HH_MM format.
     */
    public static final int FORMAT_FLAGS_HH_MM = android.text.format.DateUtils.FORMAT_SHOW_TIME;

    /**
     * The Formatter.FORMAT_FLAGS_EEEE format.
     */
    public static final int FORMAT_FLAGS_EEEE = android.text.format.DateUtils.FORMAT_SHOW_WEEKDAY;

    /**
     * The Formatter.FORMAT_FLAGS_D_MMMM format.
     */
    public static int FORMAT_FLAGS_D_MMMM = android.text.format.DateUtils.FORMAT_SHOW_DATE | android.text.format.DateUtils.FORMAT_NO_YEAR;

    /**
     * Private constructor for DateUtils class.
     */
    private DateUtils() {

    }

    /**
     * Parse the date to String using local format.
     *
     * @param date           the date
     * @param formatFlags    flags for building the date format
     * @return String the date formatted String
     */
    public static String parseDateToString(Date date, int formatFlags) {
        // A fresh Formatter is used on each call. formatDateRange would otherwise reuse a shared
        // formatter.
        final Formatter backupFormatter = new Formatter(new StringBuilder());
        // The offset is added to the UTC millis and the result is formatted as UTC. This shows the
        // wall-clock time at that offset. For example, 10:00Z with a +3h offset displays as 13:00.
        long timeZoneOffset = WeatherManager.getTimeZoneOffset();
        long onlyDate = date.getTime();
        long millisDate = onlyDate + timeZoneOffset;
        return android.text.format.DateUtils.formatDateRange(WeatherManager.instance().getApplicationContext(), backupFormatter,
                millisDate, millisDate, formatFlags, TimeZone.getTimeZone("UTC").getID()).toString();
    }

    /**
     * Calculate an interval of time (in hours) between two dates.
     *
     * @param dateForWeather the date for weather
     * @param actualDate     the actual Date
     * @return the interval of time between two dates
     */
    public static double periodOfTimeInHours(final Date dateForWeather, final Date actualDate) {
        double dateForWeatherInHours = getTimeInHours(dateForWeather);
        double actualDateInHours = getTimeInHours(actualDate);

        return dateForWeatherInHours - actualDateInHours;
    }

    /**
     * Convert a date to number of hours.
     *
     * @param date the date
     * @return the number of whole hours elapsed since the epoch
     */
    public static double getTimeInHours(final Date date) {
        // The division is long integer division, so fractions are dropped before widening to
        // double. 1h59m gives 1.0, not 1.98.
        return date.getTime() / ONE_HOUR;
    }

    /**
     * Calendar object that will be used for date computations.
     */
    private static final Calendar sCalendar = Calendar.getInstance();

    /**
     * Determines how the hour of a date should be displayed.
     *
     * @param dateForWeather the date the weather was fetched
     * @param date           the date to be displayed
     * @return the {@link ro.dralato.weather.utils.DateUtils.WeatherHours} specifying the hours
     */
    public static DateUtils.WeatherHours formatHourDisplay(final Date dateForWeather, final Date date) {
        DateUtils.WeatherHours hours = WeatherHours.DefaultHour;
        // Because of the truncation in getTimeInHours, a result of zero means both dates fall in
        // the same whole hour since the epoch.
        if (DateUtils.periodOfTimeInHours(dateForWeather, date) == 0) {
            hours = WeatherHours.CurrentHour;
        } else if (DateUtils.isTomorrow(date) && DateUtils.getHours(date) == 0) {
            hours = WeatherHours.TomorrowHour;
        } else if (DateUtils.getHours(date) == 0) {
            hours = WeatherHours.NewDayHour;
        }
        return hours;
    }

    /**
     * Gets the hours of the {@link Date} passed as argument.
     *
     * @param date the Date
     * @return the hours
     */
    private static int getHours(final Date date) {
        // The full offset at this instant is used, so daylight saving time is included in the correction.
        long defaultTimeZoneOffset = sCalendar.getTimeZone().getOffset(date.getTime());
        long timeZoneOffset = WeatherManager.getTimeZoneOffset();
        // Shifts the time so that the calendar, which is in the device zone, reports the hour at
        // the weather offset. sCalendar is shared static state, so this method is not thread-safe.
        sCalendar.setTimeInMillis(date.getTime() + (timeZoneOffset - defaultTimeZoneOffset));
        return sCalendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Checks if a date is tomorrow (day after today).
     *
     * @param date Date object
     * @return <code>true</code> if is tomorrow, <code>false</code> otherwise.
     */
    private static boolean isTomorrow(final Date date) {
        // A date is tomorrow if it lands on today once shifted by the weather offset and moved
        // back one day.
        return android.text.format.DateUtils.isToday(date.getTime() + WeatherManager.getTimeZoneOffset() - ONE_DAY);
    }

    /**
     * Checks if a date is yesterday (day before today).
     *
     * @param date The Date object
     * @return <code>true</code> if is yesterday, <code>false</code> otherwise.
     */
    public static boolean isYesterday(final Date date) {
        // Mirrors isTomorrow, moving the shifted date forward one day instead.
        return android.text.format.DateUtils.isToday(date.getTime() + WeatherManager.getTimeZoneOffset() + ONE_DAY);
    }

    /**
     * Format a {@link java.util.Date} to the UTC Time Zone.
     *
     * @param date the {@link java.util.Date}
     * @return a {@link java.util.Date} formatted to the UTC Time Zone
     */
    public static Date formatDateToUTCTimeZone(final Date date) {

        Date result = null;

        if (date != null) {
            // The pattern has no milliseconds, so the returned date loses sub-second precision. It
            // also formats and parses in the same zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DateUtils.DATE_TIME_FORMAT, Locale.getDefault());
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String formattedTimeInUTCTimeZone = simpleDateFormat.format(date);
            try {
                result = simpleDateFormat.parse(formattedTimeInUTCTimeZone);
            } catch (ParseException ignore) {
                /**
                 * Since the format is ours we know that this exception will never be thrown.
                 */
            }

        }

        // Null when the input date is null.
        return result;
    }
}
