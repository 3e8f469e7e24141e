/* Stand-in for a JSI boolean. */
package com.alibaba.jsi.standard.js;

public class JSBoolean extends JSValue {

    private JSBoolean(boolean value) {
        super(value);
    }

    public static JSBoolean valueFor(boolean value) {
        return new JSBoolean(value);
    }
}
