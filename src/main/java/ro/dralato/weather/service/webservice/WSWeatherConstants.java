package ro.dralato.weather.service.webservice;

/**
 * Constants of the weather web service.
 */
public class WSWeatherConstants {
    /**
     * Tags of the weather requests, so they can be cancelled together through the queue.
     */
    public enum WSWeatherRequestType {
        GET_WEATHER
    }
}
