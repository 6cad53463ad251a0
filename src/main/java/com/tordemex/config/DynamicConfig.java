/*
 * Flattens a JSON object response into a map of its top-level keys.
 */
package com.tordemex.config;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

final class DynamicConfig {

    static final String TAG = "Tordemex";

    /**
     * The JSON object's values as parsed, so a number stays a number.
     */
    static HashMap parseResponse(String response) throws JSONException {
        JSONObject object = new JSONObject(response);
        HashMap<String, Object> params = new HashMap<String, Object>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Nested objects and arrays stay JSONObject or JSONArray values, and a JSON null
            // becomes JSONObject.NULL; an empty object gives an empty map.
            params.put(key, object.get(key));
        }
        return params;
    }
}
