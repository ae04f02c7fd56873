package ro.dralato.weather.service.webservice.model;

import java.util.Date;

/**
 * The forecast of one hour.
 */
public class WeatherHourlyForecast {
    Weather.WeatherDateTime time;
    String symbol;
    int temperature;
    /**
     * Chance of precipitation, a fraction from 0 to 1.
     */
    double precipProbability;

    /**
     * Weather.WeatherDateTime is a Date, so it is returned as it is.
     */
    public Date getTime() {
        return time;
    }

    public String getSymbol() {
        return symbol;
    }

    public int getTemperature() {
        return temperature;
    }

    /**
     * Example: 0.3 means a 30 % chance.
     */
    public double getPrecipProbability() {
        return precipProbability;
    }
}
