/*
 * Deserializes a JSON array of wrapper objects, each holding a "venue" object, into a HotelsGroup
 * of Hotel instances in array order.
 */
package de.zenvevan.services.webservice.response.adapters;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import de.zenvevan.data.Hotel;
import de.zenvevan.data.HotelsGroup;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class HotelsGroupTypeAdapter implements JsonDeserializer<HotelsGroup> {

	@Override
	public HotelsGroup deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {

		JsonArray item = (JsonArray) jsonElement;

		HotelsGroup hotelsGroup;

		// An empty array gives null rather than an empty group, so the caller sees an empty list
		// and a missing group the same way.
		if (item.size() == 0) {
			hotelsGroup = null;

		} else {
			ArrayList<Hotel> hotels = new ArrayList<Hotel>();
			for (JsonElement element : item) {
				// Each element must be a JSON object, and its "venue" member is deserialized as a
				// Hotel through Gson.
				JsonObject jsonObject = (JsonObject) element;
				JsonObject hotelJsonObject = jsonObject.getAsJsonObject("venue");
				Hotel hotel = jsonDeserializationContext.deserialize(hotelJsonObject, Hotel.class);
				hotels.add(hotel);
			}
			hotelsGroup = new HotelsGroup(hotels);
		}
		return hotelsGroup;
	}
}
