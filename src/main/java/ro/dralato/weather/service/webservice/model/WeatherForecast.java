/*
 * One day's forecast: the date, a weather symbol string and whole-number maximum and minimum
 * temperatures, all read-only outside the package.
 */
package ro.dralato.weather.service.webservice.model;

import java.util.Date;

/**
 * The forecast of one day.
 */
public class WeatherForecast {
    Weather.WeatherDate date;
    String symbol;
    int max;
    int min;

    public Date getDate() {
        // Handed out as a plain Date, which works because Weather.WeatherDate is a Date.
        return date;
    }

    public String getSymbol() {
        return symbol;
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }
}
