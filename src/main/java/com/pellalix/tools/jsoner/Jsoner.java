package com.pellalix.tools.jsoner;

import org.json.JSONObject;

/**
 * An object that reads itself from JSON and writes itself to JSON.
 */
public interface Jsoner {
    void fromJson(JSONObject json);

    JSONObject toJson();
}
