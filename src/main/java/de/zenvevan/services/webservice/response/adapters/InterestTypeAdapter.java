/*
 * Accepts an interest either as a bare number, giving an Interest that carries only that id, or as
 * an object with "id" and "name", giving a fully populated one.
 */
package de.zenvevan.services.webservice.response.adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import de.zenvevan.data.Interest;

import java.lang.reflect.Type;

public class InterestTypeAdapter implements JsonDeserializer<Interest> {

	@Override
	public Interest deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		Interest interest;
		// Any primitive takes this path, so getAsInt() also reads a numeric string such as "7" as
		// id 7. Any non-primitive is cast to an object.
		if (json instanceof JsonPrimitive) {
			JsonPrimitive jsonPrimitive = (JsonPrimitive) json;
			interest = new Interest(jsonPrimitive.getAsInt());

		} else {
			JsonObject jsonObject = (JsonObject) json;
			interest = new Interest();
			interest.setObjectId(jsonObject.getAsJsonPrimitive("id").getAsInt());
			interest.setName(jsonObject.getAsJsonPrimitive("name").getAsString());
		}
		return interest;
	}

}
