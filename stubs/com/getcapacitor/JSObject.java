// Stand-in for Capacitor's JSObject: a JSONObject whose put and getString throw no checked exception.
package com.getcapacitor;

import org.json.JSONException;
import org.json.JSONObject;

public class JSObject extends JSONObject {
    public JSObject put(String key, String value) {
        try {
            super.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    // Gives null where the value is missing.
    @Override
    public String getString(String key) {
        return optString(key, null);
    }
}
