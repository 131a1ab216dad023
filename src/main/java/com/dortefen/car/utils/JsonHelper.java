/*
 * Turns any unparsable text, including null or a JSON array, into an empty JSONObject instead of
 * throwing.
 */
package com.dortefen.car.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {
    /**
     * The text as a JSON object, empty for null or bad text.
     */
    public static JSONObject toJSONObject(String text) {
        try {
            return new JSONObject(text == null ? "" : text);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
