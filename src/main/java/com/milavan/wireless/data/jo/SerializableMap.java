package com.milavan.wireless.data.jo;

import java.io.Serializable;
import java.util.Map;

/**
 * A string map that can travel in an Intent or Bundle as a Serializable.
 */
public class SerializableMap implements Serializable {

    private Map<String, String> map;

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}
