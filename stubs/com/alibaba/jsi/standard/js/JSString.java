/* Stand-in for a JSI string. */
package com.alibaba.jsi.standard.js;

public class JSString extends JSValue {

    public JSString(String value) {
        super(value);
    }
}
