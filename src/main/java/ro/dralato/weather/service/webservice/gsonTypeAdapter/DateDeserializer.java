/*
 * Turns a JSON date string into an instance of a Date subclass. The prototype passed to the
 * constructor supplies both the class to create and the SimpleDateFormat to parse with.
 * WSWeatherManager registers one deserializer for each date type.
 */
package ro.dralato.weather.service.webservice.gsonTypeAdapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.Date;

import ro.dralato.weather.service.webservice.model.Weather;

/**
 * Deserialize a specific Date sub-classes from JSON Date Strings that need custom parsing.
 * @param <T> the class of the {@link Date} subclass
 */
public class DateDeserializer<T extends Date> implements JsonDeserializer<T> {
    Weather.CustomWeatherDate weatherDateFormat;

    public DateDeserializer(final Weather.CustomWeatherDate weatherDateFormat) {
        this.weatherDateFormat = weatherDateFormat;
    }

    @Override
    public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            // A new instance of the prototype's own class is made by reflection, so a
            // WeatherDateTime prototype yields a WeatherDateTime; this needs an accessible
            // no-argument constructor.
            Date date = (Date) weatherDateFormat.getWeatherDateClass().newInstance();
            date.setTime(weatherDateFormat.getDateFormat().parse(json.getAsString()).getTime());
            return (T) date;
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Reached after any parse or reflection failure, so the deserialized field receives null.
        return null;
    }
}
