package com.brarotro.webrtc.sdk.impl.util;

import com.brarotro.webrtc.sdk.logging.Logger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonParser {

    private static final Logger LOGGER = Logger.getLogger(JsonParser.class.getName());
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private JsonParser() {
    }

    /**
     * The members of a JSON object as text: a nested object or array as its JSON, a JSON null as
     * null. Null or unreadable input gives an empty map.
     */
    public static Map<String, String> getMap(String json) {
        Map<String, String> map = new HashMap<>();
        if (json == null) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.isNull(key) ? null : object.get(key).toString());
            }
        } catch (JSONException e) {
            LOGGER.warn(String.format("Could not read JSON object: %s", e.getMessage()));
        }
        return map;
    }

    /**
     * The object as JSON (null members left out), or null for null.
     */
    public static String toJson(Object object) {
        return object == null ? null : GSON.toJson(object);
    }
}
