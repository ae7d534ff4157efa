// Replacement for blankj utilcode (stubs/), whose served build cannot load here.
package com.blankj.utilcode.util;

import org.json.JSONObject;

public class JsonUtils {

    public static int getInt(String json, String key, int defaultValue) {
        try {
            return new JSONObject(json).getInt(key);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
