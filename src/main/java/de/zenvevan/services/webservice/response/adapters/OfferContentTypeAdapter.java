/*
 * Turns an entry into either an Offer or an OfferFolder, depending on whether it carries an
 * "offer" or a "folder" member; "offer" is checked first. Offers get their favorite flag from the
 * local FavoriteOffer table, while folders get no lookup.
 */
package de.zenvevan.services.webservice.response.adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import de.zenvevan.data.Offer;
import de.zenvevan.data.OfferContent;
import de.zenvevan.data.OfferFolder;
import de.zenvevan.data.favorite.FavoriteOffer;
import de.zenvevan.services.database.managers.DBFavoriteManager;

import java.lang.reflect.Type;

public class OfferContentTypeAdapter implements JsonDeserializer<OfferContent> {
	@Override
	public OfferContent deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		JsonObject jsonObject = (JsonObject) json;
		OfferContent offerContent = null;

		if (jsonObject.has("offer")) {
			JsonObject offerJsonObject = jsonObject.getAsJsonObject("offer");
			Offer offer = context.deserialize(offerJsonObject, Offer.class);
			// The lookup uses the id that Gson has just parsed, so it must come after
			// deserialization.
			offer.setFavorite(DBFavoriteManager.isFavorite(FavoriteOffer.class, offer.getObjectId()));
			offerContent = offer;

		} else if (jsonObject.has("folder")) {
			JsonObject folderJsonObject = jsonObject.getAsJsonObject("folder");
			OfferFolder offerFolder = context.deserialize(folderJsonObject, OfferFolder.class);
			offerContent = offerFolder;

		}
		// Null when neither key exists.
		return offerContent;
	}
}
