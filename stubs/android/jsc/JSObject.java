/* Stand-in for a JavaScriptCore object: keeps the properties Java code sets on it. */
package android.jsc;

import java.util.HashMap;
import java.util.Map;

public class JSObject extends JSValue {

    private final Map<String, JSValue> properties = new HashMap<>();

    public JSObject(JSContext context) {
        super(context);
    }

    public JSValue property(String name) {
        JSValue v;
        synchronized (properties) {
            v = properties.get(name);
        }
        return v != null ? v : new JSValue(context, null);
    }

    public void property(String name, Object value) {
        JSValue v = value instanceof JSValue ? (JSValue) value : new JSValue(context, value);
        synchronized (properties) {
            properties.put(name, v);
        }
    }

    public boolean hasProperty(String name) {
        synchronized (properties) {
            return properties.containsKey(name);
        }
    }
}
