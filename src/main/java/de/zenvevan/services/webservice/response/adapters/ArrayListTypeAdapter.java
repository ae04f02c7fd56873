/*
 * Deserializes a JSON array into an ArrayList whose element type comes from the requested generic
 * type, passing each element back to Gson and dropping null results.
 */
package de.zenvevan.services.webservice.response.adapters;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class ArrayListTypeAdapter<E> implements JsonDeserializer<ArrayList<E>> {

	public ArrayList<E> deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {

		JsonArray jsonArray = json.getAsJsonArray();

		ArrayList<E> arrayList = new ArrayList<E>();
		// typeOfT must be parameterized: for ArrayList<Hotel> the first type argument, Hotel,
		// becomes the element type.
		ParameterizedType type = (ParameterizedType) typeOfT;
		Type listItemType = type.getActualTypeArguments()[0];
		for (JsonElement item : jsonArray) {
			E value = context.deserialize(item, listItemType);
			// Elements that deserialize to null are skipped, so an array that gives a, null, b
			// yields a two-element list.
			if (value != null) {
				arrayList.add(value);
			}
		}

		return arrayList;
	}

}
