/* Stand-in for a JSI function: a native one runs its callback with the arguments given. */
package com.alibaba.jsi.standard.js;

import com.alibaba.jsi.standard.JSContext;

public class JSFunction extends JSObject {

    private final JSCallback callback;
    private final String name;

    public JSFunction(JSContext context, JSCallback callback, String name) {
        this.callback = callback;
        this.name = name;
    }

    public String getName(JSContext context) {
        return name;
    }

    public JSValue call(JSContext context, JSValue thiz, JSValue[] args) {
        if (callback == null) {
            return new JSValue();
        }
        JSValue result = callback.onCallFunction(new Arguments(args));
        return result != null ? result : new JSValue();
    }
}
