/* Stand-in for a JSI value: holds a Java value (null is undefined). */
package com.alibaba.jsi.standard.js;

import com.alibaba.jsi.standard.JSContext;

public class JSValue {

    protected final Object value;

    public JSValue() {
        this(null);
    }

    protected JSValue(Object value) {
        this.value = value;
    }

    public boolean isUndefined() {
        return value == null && !(this instanceof JSObject);
    }

    public boolean isJSObject() {
        return this instanceof JSObject;
    }

    public JSObject asJSObject() {
        return this instanceof JSObject ? (JSObject) this : null;
    }

    public boolean isFunction() {
        return this instanceof JSFunction;
    }

    public String toString(JSContext context) {
        return value == null ? "undefined" : String.valueOf(value);
    }

    public void delete() {
    }
}
