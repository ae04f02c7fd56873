/*
 * Reads a place either as a bare number, giving a Place that holds only that id, or from an object
 * wrapping a "place" member. That member has an id, an optional title and an icon image set, which
 * is passed to Gson.
 */
package de.zenvevan.services.webservice.response.adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import de.zenvevan.data.ImageSet;
import de.zenvevan.data.Place;

import java.lang.reflect.Type;

public class PlacesTypeAdapter implements JsonDeserializer<Place> {

	@Override
	public Place deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {

		Place place;
		if (json instanceof JsonPrimitive) {
			JsonPrimitive jsonPrimitive = (JsonPrimitive) json;
			place = new Place(jsonPrimitive.getAsInt());

		} else {
			JsonObject placeJsonObject = ((JsonObject) json).getAsJsonObject("place");
			// Without a "place" member the result is null, since getAsJsonObject returns null for
			// a missing key.
			if (placeJsonObject == null) {
				return null;
			}

			place = new Place();
			place.setObjectId(placeJsonObject.getAsJsonPrimitive("id").getAsInt());

			if (placeJsonObject.has("title")) {
				place.setTitle(placeJsonObject.getAsJsonPrimitive("title").getAsString());
			}
			// The icon is deserialized unless its value is JSON null, whereas the title is skipped
			// only when its key is absent.
			if (!(placeJsonObject.get("icon") instanceof JsonNull)) {
				JsonObject imageJsonObject = placeJsonObject.getAsJsonObject("icon");
				place.setIcon((ImageSet) jsonDeserializationContext.deserialize(imageJsonObject, ImageSet.class));
			}
		}
		return place;
	}
}
