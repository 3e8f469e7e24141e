/* Stand-in for the V8 JS engine's host delegate type: what the engine asks its host for. */
package com.alipay.mobile.jsengine;

import android.content.Context;

public abstract class Delegate {

    public abstract Context getContext();

    public abstract void log(LogData logData);

    public abstract String getConfig(String key, String defaultValue);

    public abstract String getWebViewCoreSoPath();

    public abstract void unzipWebViewCoreSo();

    public abstract Object takeProcessLock(String name);

    public abstract void releaseProcessLock(Object lock);
}
