/* Stand-in for a JSI context: keeps the globals Java sets; scripts do not run (no engine). */
package com.alibaba.jsi.standard;

import com.alibaba.jsi.standard.js.JSException;
import com.alibaba.jsi.standard.js.JSObject;
import com.alibaba.jsi.standard.js.JSValue;

public class JSContext {

    private final JSEngine engine;
    private final String title;
    private final JSObject global = new JSObject();
    private Events events;
    private boolean disposed;
    private static long sNextId;
    private final long id;

    JSContext(JSEngine engine, String title) {
        this.engine = engine;
        this.title = title;
        synchronized (JSContext.class) {
            id = ++sNextId;
        }
    }

    public long getId() {
        return id;
    }

    public JSEngine getJSEngine() {
        return engine;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDisposed() {
        return disposed;
    }

    public void dispose() {
        disposed = true;
    }

    public void setEventListener(Events events) {
        this.events = events;
    }

    public JSObject globalObject() {
        return global;
    }

    public JSValue getGlobal(String name) {
        return global.get(this, name);
    }

    /** No engine runs the script: the result is undefined. */
    public JSValue executeJS(String script, String key) {
        return new JSValue();
    }

    public boolean hasException() {
        return false;
    }

    public JSException getException() {
        return null;
    }
}
