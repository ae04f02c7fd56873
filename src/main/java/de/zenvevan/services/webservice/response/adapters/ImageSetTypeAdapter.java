/*
 * Fills an ImageSet from an object keyed by aspect ratio, where each ratio holds URLs keyed by
 * size. Only five pairs are read: 3:1 L, 1:1 S and M, and 2:1 L and XXL. Any other ratio or size
 * is ignored.
 */
package de.zenvevan.services.webservice.response.adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import de.zenvevan.data.ImageSet;
import de.zenvevan.services.webservice.response.parsers.JsonUtils;

import java.lang.reflect.Type;

public class ImageSetTypeAdapter implements JsonDeserializer<ImageSet> {

	@Override
	public ImageSet deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
		JsonObject jsonObject = (JsonObject) jsonElement;

		ImageSet imageSet = new ImageSet();

		// Get the object of 3:1
		JsonObject threeToOneJsonObject = JsonUtils.getJsonObjectFromObject(jsonObject, "3:1");
		// A missing ratio object leaves all of its sizes unset instead of failing, so a partial
		// image set still deserializes.
		if (threeToOneJsonObject != null) {
			JsonElement imageL = JsonUtils.getJsonElementFromObject(threeToOneJsonObject, "L");
			// The isJsonPrimitive check skips null, object and array values, which getAsString()
			// cannot read as a URL.
			if (imageL != null && imageL.isJsonPrimitive()) {
				imageSet.setThreeToOne_L(imageL.getAsString());
			}
		}

		// Get the object of 1:1
		JsonObject oneToOneJsonObject = JsonUtils.getJsonObjectFromObject(jsonObject, "1:1");
		if (oneToOneJsonObject != null) {
			JsonElement imageOneToOne_S = JsonUtils.getJsonElementFromObject(oneToOneJsonObject, "S");
			if (imageOneToOne_S != null && imageOneToOne_S.isJsonPrimitive()) {
				imageSet.setOneToOne_S(imageOneToOne_S.getAsString());
			}
			JsonElement imageOneToOne_M = JsonUtils.getJsonElementFromObject(oneToOneJsonObject, "M");
			if (imageOneToOne_M != null && imageOneToOne_M.isJsonPrimitive()) {
				imageSet.setOneToOne_M(imageOneToOne_M.getAsString());
			}
		}


		// Get the object of 2:1
		JsonObject twoToOneJsonObject = JsonUtils.getJsonObjectFromObject(jsonObject, "2:1");
		if (twoToOneJsonObject != null) {
			JsonElement imageTwoToOne_L = JsonUtils.getJsonElementFromObject(twoToOneJsonObject, "L");
			// The L size of 2:1 is stored through its own setter, apart from the 3:1 L read above.
			if (imageTwoToOne_L != null && imageTwoToOne_L.isJsonPrimitive()) {
				imageSet.setTwoToOne_L(imageTwoToOne_L.getAsString());
			}

			JsonElement imageTwoToOne_XXL = JsonUtils.getJsonElementFromObject(twoToOneJsonObject, "XXL");
			if (imageTwoToOne_XXL != null && imageTwoToOne_XXL.isJsonPrimitive()) {
				imageSet.setTwoToOne_XXL(imageTwoToOne_XXL.getAsString());
			}
		}

		// Any size that was absent stays as the new ImageSet left it.
		return imageSet;
	}
}
