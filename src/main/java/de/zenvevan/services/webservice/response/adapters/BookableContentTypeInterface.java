/*
 * Finds which bookable type a wrapper object holds by probing for a member named after each
 * candidate class: Offer first, then Activity, then Page. The first member found is deserialized
 * through Gson. If none of the three keys exists, the result is null.
 */
package de.zenvevan.services.webservice.response.adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import de.zenvevan.data.Activity;
import de.zenvevan.data.Offer;
import de.zenvevan.data.Page;
import de.zenvevan.data.booking.BookableContent;

import java.lang.reflect.Type;

public class BookableContentTypeInterface implements JsonDeserializer<BookableContent> {
	@Override
	public BookableContent deserialize(JsonElement json, Type typeOfT,
            JsonDeserializationContext context) throws JsonParseException {
		JsonObject jsonObject = (JsonObject) json;
		// The order sets the priority, so an object that carries both "offer" and "page" becomes
		// an Offer.
		BookableContent bookable = createBookableTypeofClass(Offer.class, jsonObject, context);
		if (bookable == null) {
			bookable = createBookableTypeofClass(Activity.class, jsonObject, context);
		}
		if (bookable == null) {
			bookable = createBookableTypeofClass(Page.class, jsonObject, context);
		}
		return bookable;
	}

	private <T extends BookableContent> T createBookableTypeofClass(Class<T> type, JsonObject jsonElement, JsonDeserializationContext context) {
		// The key is the simple class name in lower case: Offer.class gives "offer",
		// Activity.class gives "activity" and Page.class gives "page".
		String bookableContentKey = type.getSimpleName().toLowerCase();
		if (jsonElement.has(bookableContentKey))
			return context.deserialize(jsonElement.getAsJsonObject(bookableContentKey), type);
		return null;
	}

}
