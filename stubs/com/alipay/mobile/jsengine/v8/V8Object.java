/* Stand-in for the V8 engine's JS object handle (no JS engine here): the object's properties by
 * name, as the engine hands them to Java. */
package com.alipay.mobile.jsengine.v8;

import java.util.LinkedHashMap;
import java.util.Map;

public class V8Object {

    private final Map<String, Object> properties = new LinkedHashMap<>();

    public String[] getKeys() {
        return properties.keySet().toArray(new String[0]);
    }

    public Object get(String key) {
        return properties.get(key);
    }

    public V8Object add(String key, Object value) {
        properties.put(key, value);
        return this;
    }

    public boolean contains(String key) {
        return properties.containsKey(key);
    }
}
