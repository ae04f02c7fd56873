/*
 * Deserializes a wrapper object whose "activity" member holds the real data, producing an Activity
 * whose favorite flag comes from the local favorites database rather than from the JSON.
 */
package de.zenvevan.services.webservice.response.adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import de.zenvevan.data.Activity;
import de.zenvevan.data.BaseActivityContent;
import de.zenvevan.data.favorite.FavoriteActivity;
import de.zenvevan.services.database.managers.DBFavoriteManager;

import java.lang.reflect.Type;

public class ActivityTypeAdapter implements JsonDeserializer<BaseActivityContent> {

	@Override
	public BaseActivityContent deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
		// The element must be a JSON object, and its nested "activity" object is handed back to
		// Gson as an Activity.
		JsonObject messageJsonObject = ((JsonObject) jsonElement).getAsJsonObject("activity");
		Activity messageContent = (Activity) jsonDeserializationContext.deserialize(messageJsonObject, Activity.class);
		// The favorite check needs the object id that Gson has just parsed, so it must run after
		// deserialization; it costs one database query per activity.
		messageContent.setFavorite(DBFavoriteManager.isFavorite(FavoriteActivity.class, messageContent.getObjectId()));
		return messageContent;
	}
}
