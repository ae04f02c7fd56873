/*
 * Turns a JSON array of tag strings into one Tags object. Each string is sorted by exact match or
 * by the beacon and proximity parsers. An empty array yields null instead of an empty Tags.
 */
package de.zenvevan.services.webservice.response.adapters;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import de.zenvevan.data.tags.BeaconTag;
import de.zenvevan.data.tags.ProximityTag;
import de.zenvevan.data.tags.Tags;
import de.zenvevan.services.webservice.response.parsers.BeaconTagParser;
import de.zenvevan.services.webservice.response.parsers.ProximityTagParser;

import java.lang.reflect.Type;

public class TagsTypeAdapter implements JsonDeserializer<Tags> {

	public Tags deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

		JsonArray jsonArray = json.getAsJsonArray();
		Tags tag;
		if (jsonArray == null || jsonArray.size() == 0) {
			tag = null;

		} else {
			tag = new Tags();
			for (JsonElement jsonElem : jsonArray) {
				String tagString = jsonElem.getAsString();
				appendCustomTags(tag, tagString);
			}
		}
		return tag;
	}

	private void appendCustomTags(Tags tag, String tagString) {
		if (tagString == null) {
			return;
		}

		// The exact start-page string is checked first and returns early, so the parsers never see
		// it.
		if ("show_on_startpage".equals(tagString)) {
			tag.setShowOnStartPageTag(tagString);
			return;
		}

		ProximityTag proximityTag;
		// Beacon parsing is tried before proximity parsing, so a string that both parsers accept
		// becomes a beacon tag. New parser instances are created for every string.
		BeaconTag beaconTag = new BeaconTagParser().parseBeaconTag(tagString);
		if (beaconTag != null) {
			tag.setBeaconTag(beaconTag);
		} else if ((proximityTag = new ProximityTagParser().parseProximityTag(tagString)) != null) {
			tag.setProximityTag(proximityTag);
		} else if ("about_start_page".equals(tagString)) {
			tag.setAboutPageTag(tagString);
		} else if ("about_end_page".equals(tagString)) {
			tag.setAboutPageTag(tagString);
		}
	}
}
