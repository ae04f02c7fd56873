package de.zenvevan.services.webservice.response.adapters.joda.time;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;

/**
 * Reads ISO-8601 date-time strings, with or without time and offset, as DateTime in the default
 * zone, like values loaded from the database. JSON null, empty and unreadable strings give null.
 */
public class DateTimeTypeAdapter implements JsonDeserializer<DateTime> {

    @Override
    public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The JSON null check must come first, because getAsString throws on a JSON null.
        if (json == null || json.isJsonNull() || json.getAsString().isEmpty()) {
            return null;
        }
        try {
            // Accepts a date alone or a date with a time and an offset; a value without an offset
            // is read in the default zone.
            return ISODateTimeFormat.dateTimeParser().parseDateTime(json.getAsString());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
