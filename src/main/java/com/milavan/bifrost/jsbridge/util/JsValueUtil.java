/*
 * Returns the value as a JSFunction only when it is non-null, defined and its object form is a
 * function; otherwise returns null.
 */
package com.milavan.bifrost.jsbridge.util;

import android.jsc.JSFunction;
import android.jsc.JSValue;

public class JsValueUtil {
    public static JSFunction valueToFunction(JSValue value) {
        if(value != null && !value.isUndefined() && value.toObject().isFunction()){
            return value.toFunction();
        }
        return  null;
    }
}
