/*
 * Turns one directory entry into its concrete DirectoryContent subtype by checking which wrapper
 * key the object carries, in the fixed order folder, page, recipe, website, pccaddiepage,
 * document. Only the first matching key is used. Every kind except folders gets its favorite flag
 * from DBFavoriteManager, using the favorite table for that kind. An entry with none of these keys
 * yields null.
 */
package de.zenvevan.services.webservice.response.adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import de.zenvevan.data.DirectoryContent;
import de.zenvevan.data.DirectoryFolder;
import de.zenvevan.data.Document;
import de.zenvevan.data.Page;
import de.zenvevan.data.PcCaddiePage;
import de.zenvevan.data.Recipe;
import de.zenvevan.data.Website;
import de.zenvevan.data.favorite.FavoriteDirectoryDocument;
import de.zenvevan.data.favorite.FavoriteDirectoryPage;
import de.zenvevan.data.favorite.FavoriteDirectoryRecipe;
import de.zenvevan.data.favorite.FavoriteDirectoryWebsite;
import de.zenvevan.services.database.managers.DBFavoriteManager;

import java.lang.reflect.Type;

public class DirectoryTypeAdapter implements JsonDeserializer<DirectoryContent> {

	@Override
	public DirectoryContent deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {

		JsonObject item = (JsonObject) jsonElement;

		DirectoryContent directoryContent = null;

		// An object holding both "folder" and "page" is read as a folder, because the else-if
		// chain stops at the first match.
		if (item.has("folder")) {
			JsonObject brandJsonObject = item.getAsJsonObject("folder");
			directoryContent = jsonDeserializationContext.deserialize(brandJsonObject, DirectoryFolder.class);

		} else if (item.has("page")) {
			JsonObject directoryJsonObject = item.getAsJsonObject("page");
			Page page = jsonDeserializationContext.deserialize(directoryJsonObject, Page.class);
			// The favorite check runs after Gson has filled the page, since it needs the object id
			// parsed from the JSON.
			page.setFavorite(DBFavoriteManager.isFavorite(FavoriteDirectoryPage.class, page.getObjectId()));
			directoryContent = page;

		} else if (item.has("recipe")) {
			JsonObject directoryJsonObject = item.getAsJsonObject("recipe");
			Recipe recipe = jsonDeserializationContext.deserialize(directoryJsonObject, Recipe.class);
			recipe.setFavorite(DBFavoriteManager.isFavorite(FavoriteDirectoryRecipe.class, recipe.getObjectId()));
			directoryContent = recipe;

		} else if (item.has("website")) {
			JsonObject directoryJsonObject = item.getAsJsonObject("website");
			Website website = jsonDeserializationContext.deserialize(directoryJsonObject, Website.class);
			website.setFavorite(DBFavoriteManager.isFavorite(FavoriteDirectoryWebsite.class, website.getObjectId()));
			directoryContent = website;

		} else if (item.has("pccaddiepage")) {
			JsonObject directoryJsonObject = item.getAsJsonObject("pccaddiepage");
			PcCaddiePage pcCaddiePage = jsonDeserializationContext.deserialize(directoryJsonObject, PcCaddiePage.class);
			// This entry is checked against the FavoriteDirectoryPage table, the same table used
			// for plain pages, so a page and this entry with the same object id share one favorite
			// state.
			pcCaddiePage.setFavorite(DBFavoriteManager.isFavorite(FavoriteDirectoryPage.class, pcCaddiePage.getObjectId()));
			directoryContent = pcCaddiePage;

		} else if (item.has("document")) {
			JsonObject documentJsonObject = item.getAsJsonObject("document");
			Document document = jsonDeserializationContext.deserialize(documentJsonObject, Document.class);
			document.setFavorite(DBFavoriteManager.isFavorite(FavoriteDirectoryDocument.class, document.getObjectId()));
			directoryContent = document;
		}

		// Null when no known key is present, so callers must be ready for a null entry.
		return directoryContent;
	}
}
