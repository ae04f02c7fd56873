package ro.dralato.weather.managers.interfaces;

import ro.dralato.weather.service.webservice.model.Weather;

/**
 * Notified by WeatherManager when weather data is loaded or could not be obtained.
 */
public interface WeatherUpdateListener {
    void onWeatherUpdatedSuccess(Weather weather);

    void onWeatherUpdatedError(String message);
}
