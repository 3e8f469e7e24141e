/* Stand-in for a JSI exception: its name, message and stack. */
package com.alibaba.jsi.standard.js;

import com.alibaba.jsi.standard.JSContext;

public class JSException extends JSObject {

    private final String name;
    private final String message;
    private final String stack;

    public JSException(String name, String message, String stack) {
        this.name = name;
        this.message = message;
        this.stack = stack;
    }

    public JSValue getValue(JSContext context) {
        return new JSString(message);
    }

    public String getName(JSContext context) {
        return name;
    }

    public String getMessage(JSContext context) {
        return message;
    }

    public String getStack(JSContext context) {
        return stack;
    }

    @Override
    public String toString(JSContext context) {
        return name + ": " + message;
    }
}
