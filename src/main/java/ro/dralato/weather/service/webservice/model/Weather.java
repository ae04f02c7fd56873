package ro.dralato.weather.service.webservice.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The Weather model.
 */
public class Weather {

    /**
     * Interface to set the Date Sub Class and the SimpleDateFormat.
     */
    public interface CustomWeatherDate {
        /**
         * Returns the runtime class, which DateDeserializer instantiates.
         */
        Class<? extends Date> getWeatherDateClass();
        /**
         * The returned SimpleDateFormat is a shared static instance. SimpleDateFormat is not
         * thread-safe, so concurrent parsing can interfere.
         */
        SimpleDateFormat getDateFormat();
    }

    /**
     * Weather updated date field. This field has a date and time format.
     */
    WeatherDateTime updatedAt;
    /**
     * Actual weather conditions.
     */
    Weather.Current current;
    /**
     * Forecast array for the next days.
     */
    ArrayList<WeatherForecast> forecast;
    /**
     * Hourly forecast.
     */
    ArrayList<WeatherHourlyForecast> hourlyForecast;

    /**
     * Getter for <b>updatedAt</b>.
     *
     * @return Date object.
     */
    public Date getUpdatedAt() {
        return updatedAt;
    }

    /**
     * Setter for <b>updatedAt</b>.
     *
     * @param updatedAt Date object.
     */
    public void setUpdatedAt(final Date updatedAt) {
        // Throws ClassCastException unless the argument is a WeatherDateTime or null.
        this.updatedAt = (WeatherDateTime) updatedAt;
    }

    /**
     * Getter for <b>current</b>.
     *
     * @return Weather.Current object.
     */
    public Weather.Current getCurrent() {
        return current;
    }

    /**
     * Setter for <b>current</b>.
     *
     * @param current Weather.Current object.
     */
    public void setCurrent(final Current current) {
        this.current = current;
    }

    /**
     * Getter for <b>forecast</b>.
     *
     * @return a list of WeatherForecast objects.
     */
    public ArrayList<WeatherForecast> getForecast() {
        return forecast;
    }

    /**
     * Setter for <b>forecast</b>.
     *
     * @param forecast the list of WeatherForecast objects.
     */
    public void setForecast(final ArrayList<WeatherForecast> forecast) {
        this.forecast = forecast;
    }

    /**
     * Getter for <b>hourlyForecast</b>.
     *
     * @return a list of WeatherHourlyForecast objects.
     */
    public ArrayList<WeatherHourlyForecast> getHourlyForecast() {
        return hourlyForecast;
    }

    /**
     * Setter for <b>hourlyForecast</b>.
     *
     * @param hourlyForecast list of WeatherHourlyForecast objects.
     */
    public void setHourlyForecast(final ArrayList<WeatherHourlyForecast> hourlyForecast) {
        this.hourlyForecast = hourlyForecast;
    }

    /**
     * Weather Current model.
     */
    public static class Current {
        /**
         * Actual temperature.
         */
        int temperature;
        /**
         * Actual weather symbol code.
         */
        String symbol;
        /**
         * Text description of symbol.
         */
        String summary;

        /**
         * Getter for <b>temperature</b>.
         *
         * @return the temperature.
         */
        public int getTemperature() {
            return temperature;
        }

        /**
         * Setter for <b>temperature</b>.
         *
         * @param temperature the temperature.
         */
        public void setTemperature(final int temperature) {
            this.temperature = temperature;
        }

        /**
         * Getter for <b>symbol</b>.
         *
         * @return the symbol as a {@link String}.
         */
        public String getSymbol() {
            return symbol;
        }

        /**
         * Setter for <b>symbol</b>.
         *
         * @param symbol weather symbol.
         */
        public void setSymbol(final String symbol) {
            this.symbol = symbol;
        }

        /**
         * Getter for <b>summary</b>.
         *
         * @return the summary as {@link String}
         */
        public String getSummary() {
            return summary;
        }

        /**
         * Setter for <b>summary</b>.
         *
         * @param summary the summary text.
         */
        public void setSummary(final String summary) {
            this.summary = summary;
        }
    }

    /**
     * Sub-class of {@link Date} class in order to build/parse the date as yyyy-MM-dd.
     */
    public static class WeatherDate extends java.util.Date implements CustomWeatherDate {
        /**
         * SimpleDateFormat.
         */
        public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        /**
         * Default constructor.
         */
        public WeatherDate() {
        }

        @Override
        public SimpleDateFormat getDateFormat() {
            return DATE_FORMAT;
        }

        @Override
        public Class<? extends Date> getWeatherDateClass() {
            // getClass returns the runtime type. A subclass of WeatherDate would therefore be
            // instantiated as that subclass.
            return getClass();
        }
    }

    /**
     * Sub-class of {@link java.util.Date} class in order to build/parse the date as yyyy-MM-dd'T'HH:mm:ssZZZZ.
     */
    public static class WeatherDateTime extends java.util.Date implements CustomWeatherDate {
        /**
         * SimpleDateFormat.
         */
        public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZ", Locale.getDefault());

        /**
         * Default constructor.
         */
        public WeatherDateTime() {
        }

        @Override
        public SimpleDateFormat getDateFormat() {
            return DATE_FORMAT;
        }

        @Override
        public Class<? extends Date> getWeatherDateClass() {
            // Same pattern as WeatherDate: a subclass would be instantiated as itself.
            return getClass();
        }
    }
}
