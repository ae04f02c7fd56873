/*
 * Collects request parameters in three maps: single values, multi-valued lists, and files with
 * content types. It writes them either as one application/x-www-form-urlencoded body or as parts
 * of a multipart entity. The put methods and entrySet accessors create a map on demand when it is
 * null, so every constructor leaves the object usable. Form encoding covers only the single and
 * list maps. Files reach a request only through addMultipartParamsOnMultipartEntity, which pairs
 * with addTextBodyOnMultipartEntity to send text fields in the same multipart body.
 */
package de.zenvevan.services.webservice.volley;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;

import timber.log.Timber;

public class VolleyParams {
    // Parameters without array
    private Map<String, String> mParams;
    // Parameters with array
    private Map<String, ArrayList<String>> mParamArrayList;
    /**
     * Files keyed by part name. It stays null until putFile or setMultiPartParams, and only the
     * multipart path reads it.
     */
    private Map<String, MultiPartParam> mMultiPartParams;

    public VolleyParams(){
        mParams = new HashMap<>();
        mParamArrayList = new HashMap<>();
    }

    /**
     * Leaves the list map null; putArray or entrySetArray create it on demand, and the encoders
     * skip a null map.
     */
    public VolleyParams(Map<String, String> params) {
        // The caller's map is stored as is, so later put calls add entries to that same map.
        mParams = params;
    }

    public VolleyParams(Map<String, String> params, Map<String, ArrayList<String>> paramArrayList) {
        mParams = params;
        mParamArrayList = paramArrayList;
    }

    public Map<String, String> getParams() {
        return mParams;
    }

    public void setParams(Map<String, String> mParams) {
        this.mParams = mParams;
    }

    public Map<String, ArrayList<String>> getParamArrayList() {
        return mParamArrayList;
    }

    public void setParamArrayList(Map<String, ArrayList<String>> mParamArrayList) {
        this.mParamArrayList = mParamArrayList;
    }

    public Map<String, MultiPartParam> getMultiPartParams() {
        return mMultiPartParams;
    }

    public void setMultiPartParams(Map<String, MultiPartParam> multiPartParams) {
        this.mMultiPartParams = multiPartParams;
    }

    /**
     * A second value for the same key replaces the first, since this map holds one string per key;
     * putArray is the way to send repeated keys.
     */
    public void put(String key, String value) {
        if (mParams == null) {
            mParams = new HashMap<>();
        }

        mParams.put(key, value);
    }

    public void putArray(String key, ArrayList<String> values) {
        if (mParamArrayList == null) {
            mParamArrayList = new HashMap<>();
        }

        mParamArrayList.put(key, values);
    }

    public void putFile(String key, File file, String contentType) {
        if (mMultiPartParams == null) {
            mMultiPartParams = new HashMap<>();
        }

        mMultiPartParams.put(key, new MultiPartParam(file, contentType));
    }

    /**
     * Unlike getParams, never returns null: an empty map is created and kept.
     */
    public Set<Map.Entry<String, String>> entrySet() {
        if (mParams == null) {
            mParams = new HashMap<>();
        }

        return mParams.entrySet();
    }

    public Set<Map.Entry<String, ArrayList<String>>> entrySetArray() {
        if (mParamArrayList == null) {
            mParamArrayList = new HashMap<>();
        }

        return mParamArrayList.entrySet();
    }

    /**
     * Counts keys, not values, so a list with three values adds one; files are not counted.
     */
    public int size() {
        int paramsSize = mParams == null ? 0 : mParams.size();
        int arraySize = mParamArrayList == null ? 0 : mParamArrayList.size();

        return paramsSize + arraySize;
    }

    /**
     * Converts the params and the array params into an application/x-www-form-urlencoded encoded string.
     */
    public byte[] encodeParameters(String paramsEncoding) {
        try {
            String encodedParameters = createParamsEncodedString(paramsEncoding);
            return encodedParameters.getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException uee) {
            // The same encoding name drives URL escaping and the byte conversion. An unknown name
            // is first logged by the encode helpers and then surfaces here as a RuntimeException.
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }

    private String createParamsEncodedString(String paramsEncoding) {
        StringBuilder encodedParams = new StringBuilder();
        // Single values come first, then list values. Within each, order follows the map's
        // iteration order, which a HashMap does not fix.
        this.encodeParams(encodedParams, paramsEncoding, mParams);
        this.encodeParamsArray(encodedParams, paramsEncoding, mParamArrayList);

        return encodedParams.toString();
    }

    private void encodeParamsArray(StringBuilder encodedParams, String paramsEncoding,
                                   Map<String, ArrayList<String>> params) {
        if (params == null) {
            return;
        }

        Set<Map.Entry<String, ArrayList<String>>> entrySetArray = params.entrySet();
        for (Map.Entry<String, ArrayList<String>> entry : entrySetArray) {
            try {
                // The key is escaped once and reused for every value, so {tags=[a, b]} yields
                // tags=a&tags=b&. An empty list adds nothing, and an encoding failure skips only
                // this key.
                String key = URLEncoder.encode(entry.getKey(), paramsEncoding);
                for (String value : entry.getValue()) {
                    encodedParams.append(key);
                    encodedParams.append('=');
                    encodedParams.append(URLEncoder.encode(value, paramsEncoding));
                    encodedParams.append('&');
                }
            } catch (UnsupportedEncodingException e) {
                Timber.e(e.getMessage());
            }
        }
    }

    private void encodeParams(StringBuilder encodedParams, String paramsEncoding,
                              Map<String, String> params) {
        if (params == null) {
            return;
        }

        // The try wraps the whole loop, so an encoding failure drops this entry and every later
        // one, unlike the per-key handling of the list map.
        try {
            Set<Map.Entry<String, String>> entrySet = params.entrySet();
            // For example, {q=a b} in UTF-8 gives q=a+b&: URLEncoder writes a space as '+', and
            // each pair ends with '&', so a non-empty result ends with '&'.
            for (Map.Entry<String, String> entry : entrySet) {
                encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
                encodedParams.append('&');
            }
        } catch (UnsupportedEncodingException e) {
            Timber.e(e.getMessage());
        }
    }

    public void addTextBodyOnMultipartEntity(MultipartEntityBuilder multipartEntityBuilder) {
        addParamsTextBodyOnMultiPartEntity(multipartEntityBuilder);
        addParamsArrayTextBodyOnMultiPartEntity(multipartEntityBuilder);
    }

    public void addMultipartParamsOnMultipartEntity(MultipartEntityBuilder multipartEntityBuilder) {
        if (mMultiPartParams != null) {
            Set<Map.Entry<String, MultiPartParam>> entrySet = mMultiPartParams.entrySet();
            for (Map.Entry<String, MultiPartParam> entry : entrySet) {
                MultiPartParam multiPartParam = entry.getValue();
                // The part uses the file's own name as its filename, and the stored string becomes
                // the MIME type.
                FileBody fileBody = new FileBody(multiPartParam.getFile(), ContentType.create(multiPartParam.getContentType()), multiPartParam.getFile().getName());
                multipartEntityBuilder.addPart(entry.getKey(), fileBody);
            }
        }
    }

    private void addParamsTextBodyOnMultiPartEntity(MultipartEntityBuilder multipartEntityBuilder) {
        if (mParams != null) {
            Set<Map.Entry<String, String>> entrySet = mParams.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                // Text parts always use text/plain in UTF-8, whatever encoding encodeParameters
                // was given.
                multipartEntityBuilder.addTextBody(entry.getKey(), entry.getValue(), ContentType.create("text/plain", "UTF-8"));
            }
        }
    }

    private void addParamsArrayTextBodyOnMultiPartEntity(MultipartEntityBuilder multipartEntityBuilder) {
        if (mParamArrayList != null) {
            Set<Map.Entry<String, ArrayList<String>>> entrySetArray = mParamArrayList.entrySet();
            for (Map.Entry<String, ArrayList<String>> entry : entrySetArray) {
                String key = entry.getKey();
                for (String value : entry.getValue()) {
                    // Each list value becomes its own part under the same name.
                    multipartEntityBuilder.addTextBody(key, value, ContentType.create("text/plain", "UTF-8"));
                }

            }
        }
    }

    @Override
    public String toString() {
        // Shows the form-encoded body in UTF-8; files do not appear in it.
        return createParamsEncodedString("UTF-8");
    }
}
