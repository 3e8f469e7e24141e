/* Stand-in for a JavaScriptCore value: no JS engine runs here; a value holds a Java object (a
 * string, number, boolean, object or function) that Java code set. */
package android.jsc;

public class JSValue {

    protected final JSContext context;
    private final Object value;

    public JSValue(JSContext context, Object value) {
        this.context = context;
        this.value = value;
    }

    protected JSValue(JSContext context) {
        this.context = context;
        this.value = this;
    }

    public JSContext getContext() {
        return context;
    }

    public Boolean isUndefined() {
        return value == null;
    }

    public boolean isObject() {
        return value instanceof JSObject;
    }

    public boolean isFunction() {
        return value instanceof JSFunction;
    }

    public JSObject toObject() {
        return value instanceof JSObject ? (JSObject) value : null;
    }

    public JSFunction toFunction() {
        return value instanceof JSFunction ? (JSFunction) value : null;
    }

    public Object toJavaObject() {
        return value == this ? null : value;
    }

    public String toJSON() {
        Object v = toJavaObject();
        if (v == null) return null;
        if (v instanceof String) return org.json.JSONObject.quote((String) v);
        return String.valueOf(v);
    }

    @Override
    public String toString() {
        Object v = toJavaObject();
        return v == null ? "undefined" : String.valueOf(v);
    }
}
