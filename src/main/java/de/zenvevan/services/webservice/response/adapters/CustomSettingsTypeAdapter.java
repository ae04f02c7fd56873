/*
 * Builds a CustomSettings from a flat JSON object of feature switches and text fields. For each of
 * six show_* flags that is a true primitive, it marks the feature as on and appends a SettingItem,
 * in the order brands, directory, activities, map, the show_navvis entry, approach. Each item
 * carries two SettingContent entries, DEFAULT and DEUTSCH. Their url, title and subtitle are
 * looked up under keys built from the item type's key and the language's key.
 */
package de.zenvevan.services.webservice.response.adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import de.zenvevan.data.customSettings.CustomSettings;
import de.zenvevan.data.customSettings.SettingContent;
import de.zenvevan.data.customSettings.SettingItem;

import java.lang.reflect.Type;

public class CustomSettingsTypeAdapter implements JsonDeserializer<CustomSettings> {
	@Override
	public CustomSettings deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		CustomSettings customSettings = new CustomSettings();

		JsonObject jsonObject = (JsonObject) json;

		// Brands
		JsonElement brands = jsonObject.get("show_brands");
		// A false flag or a non-primitive value leaves the feature's setter uncalled and adds no
		// item. Inside the branch getAsBoolean() is always true, so the setter only ever receives
		// true.
		if (brands.isJsonPrimitive() && brands.getAsBoolean()) {
			customSettings.setShowBrands(brands.getAsBoolean());
			SettingItem brandSettingItem = createSettingItem(SettingItem.Type.BRANDS, jsonObject);
			customSettings.addItem(brandSettingItem);
		}

		// Directory
		JsonElement directory = jsonObject.get("show_directory");
		if (directory.isJsonPrimitive() && directory.getAsBoolean()) {
			customSettings.setShowDirectory(directory.getAsBoolean());
			SettingItem directorySettingItem = createSettingItem(SettingItem.Type.DIRECTORY, jsonObject);
			customSettings.addItem(directorySettingItem);
		}

		// Activities
		JsonElement activities = jsonObject.get("show_activities");
		if (activities.isJsonPrimitive() && activities.getAsBoolean()) {
			customSettings.setShowActivities(activities.getAsBoolean());
			SettingItem activitiesSettingItem = createSettingItem(SettingItem.Type.ACTIVITIES, jsonObject);
			customSettings.addItem(activitiesSettingItem);
		}

		// Map
		JsonElement map = jsonObject.get("show_map");
		if (map.isJsonPrimitive() && map.getAsBoolean()) {
			customSettings.setShowMap(map.getAsBoolean());
			SettingItem mapSettingItem = createSettingItem(SettingItem.Type.MAP, jsonObject);
			customSettings.addItem(mapSettingItem);
		}

		// NavVis
		JsonElement navvis = jsonObject.get("show_navvis");
		if (navvis.isJsonPrimitive() && navvis.getAsBoolean()) {
			customSettings.setShowNavvis(navvis.getAsBoolean());
			SettingItem navvisSettingItem = createSettingItem(SettingItem.Type.NAVVIS, jsonObject);
			customSettings.addItem(navvisSettingItem);
		}

		// Approach
		JsonElement approach = jsonObject.get("show_approach");
		if (approach.isJsonPrimitive() && approach.getAsBoolean()) {
			customSettings.setShowApproach(approach.getAsBoolean());
			SettingItem approachSettingItem = createSettingItem(SettingItem.Type.APPROACH, jsonObject);
			customSettings.addItem(approachSettingItem);
		}

		return customSettings;
	}

	/**
	 * Both languages are always added, even when none of their keys exist, so an item can hold
	 * content that has only its type identifier set.
	 */
	private SettingItem createSettingItem(SettingItem.Type type, JsonObject jsonObject) {
		SettingItem item = new SettingItem(type);

		SettingContent settingDefaultContent = createSettingContent(type, SettingItem.LanguageType.DEFAULT, jsonObject);
		SettingContent settingDeutschContent = createSettingContent(type, SettingItem.LanguageType.DEUTSCH, jsonObject);

		item.addContent(SettingItem.LanguageType.DEFAULT, settingDefaultContent);
		item.addContent(SettingItem.LanguageType.DEUTSCH, settingDeutschContent);

		return item;
	}

	private SettingContent createSettingContent(SettingItem.Type type, SettingItem.LanguageType language, JsonObject jsonObject) {
		SettingContent settingItem = new SettingContent(type, language);
		// The identifier is the plain joining of the two keys: with type key k and language key l
		// it is k + l.
		settingItem.setTypeIdentifier(type.getKey() + language.getKey());

		// Field keys put the field name between the two keys: for type key k and language key l
		// the URL key is k + "url" + l, and the title and subtitle keys follow the same pattern.
		// An absent key leaves its field unset, and a present value must be a primitive for
		// getAsString().
		String urlKey = type.getKey() + "url" + language.getKey();
		if (jsonObject.has(urlKey)) {
			settingItem.setUrl(jsonObject.get(urlKey).getAsString());
		}
		String titleKey = type.getKey() + "title" + language.getKey();
		if (jsonObject.has(titleKey)) {
			settingItem.setTitle(jsonObject.get(titleKey).getAsString());
		}
		String subtitleKey = type.getKey() + "subtitle" + language.getKey();
		if (jsonObject.has(subtitleKey)) {
			settingItem.setSubtitle(jsonObject.get(subtitleKey).getAsString());
		}

		return settingItem;
	}
}
