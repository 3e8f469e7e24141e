/* Stand-in for a JSI object: keeps the properties Java sets on it, in order. */
package com.alibaba.jsi.standard.js;

import com.alibaba.jsi.standard.JSContext;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class JSObject extends JSValue {

    private final Map<String, JSValue> properties = new LinkedHashMap<>();

    public JSValue get(JSContext context, String key) {
        synchronized (properties) {
            JSValue v = properties.get(key);
            return v != null ? v : new JSValue();
        }
    }

    public boolean set(JSContext context, String key, JSValue value) {
        synchronized (properties) {
            properties.put(key, value);
        }
        return true;
    }

    public JSArray getPropertyNames(JSContext context, long flags) {
        synchronized (properties) {
            ArrayList<JSValue> names = new ArrayList<>();
            for (String key : properties.keySet()) {
                names.add(new JSString(key));
            }
            return new JSArray(names);
        }
    }

    @Override
    public String toString(JSContext context) {
        return "[object Object]";
    }
}
