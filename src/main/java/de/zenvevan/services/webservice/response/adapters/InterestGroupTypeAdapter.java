/*
 * Unwraps a "group" object into an InterestsGroup. It reads the group's name and turns each
 * element of its "interests" array into an Interest through Gson.
 */
package de.zenvevan.services.webservice.response.adapters;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import de.zenvevan.data.Interest;
import de.zenvevan.data.InterestsGroup;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class InterestGroupTypeAdapter implements JsonDeserializer<InterestsGroup> {

	@Override
	public InterestsGroup deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		JsonObject groupJsonObject = ((JsonObject) json).getAsJsonObject("group");
		InterestsGroup interestsGroup = new InterestsGroup();
		// Both "name" and the "interests" array are read without a presence check, so the group
		// object must contain them.
		interestsGroup.setName(groupJsonObject.getAsJsonPrimitive("name").getAsString());

		JsonArray interestJsonArray = groupJsonObject.getAsJsonArray("interests");
		ArrayList<Interest> interests = new ArrayList<Interest>();
		for (JsonElement interestJsonObject : interestJsonArray) {
			// Each element goes back through the context, so the deserializer registered for
			// Interest decides how bare ids and full objects are read. Elements keep their array
			// order.
			Interest interest = (Interest) context.deserialize(interestJsonObject, Interest.class);
			interests.add(interest);
		}
		interestsGroup.setInterests(interests);
		return interestsGroup;
	}
}
