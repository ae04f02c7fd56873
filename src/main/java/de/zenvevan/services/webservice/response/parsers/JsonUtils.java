/*
 * Lookups on a Gson JsonObject in which each helper returns null, rather than failing, when the
 * field is absent.
 */
package de.zenvevan.services.webservice.response.parsers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class JsonUtils {

    public static JsonElement getJsonElementFromObject(final JsonObject jsonObject, final String field)
    {
        JsonElement jsonTags = null;
        if (jsonObject.has(field))
        {
            jsonTags = jsonObject.get(field);
        }

        return jsonTags;
    }

    public static JsonObject getJsonObjectFromObject(final JsonObject jsonObject, final String field)
    {
        JsonObject tempJsonObject = null;
        if (jsonObject.has(field))
        {
            // A member that is present but is not a JSON object, including JSON null, makes this
            // cast throw instead of returning null.
            tempJsonObject = jsonObject.getAsJsonObject(field);
        }

        return tempJsonObject;
    }
}
