/* Stand-in for the JSI JavaScript engine: no engine library ships here, so loadSo fails and the
 * bridge falls back to its JSC path; an engine made anyway runs no script. */
package com.alibaba.jsi.standard;

import android.content.Context;
import android.os.Bundle;

public class JSEngine {

    private final String name;
    private boolean disposed;

    private JSEngine(String name) {
        this.name = name;
    }

    public static void loadSo(Context context, Bundle params) {
        throw new UnsatisfiedLinkError("no JSI engine library in this build");
    }

    public static JSEngine createInstance(Context context, Bundle params) {
        return new JSEngine(params == null ? null : params.getString("name"));
    }

    /** The handler would take the engine's posted tasks; no engine runs, so none are posted. */
    public static JSEngine createInstance(Context context, Bundle params, android.os.Handler handler) {
        return createInstance(context, params);
    }

    public String getName() {
        return name;
    }

    public void setEnableStats(boolean enable) {
    }

    public JSContext createContext(String title) {
        return new JSContext(this, title);
    }

    public boolean isDisposed() {
        return disposed;
    }

    public void dispose() {
        disposed = true;
    }
}
