package com.taobao.windmill.module.base;

import android.content.Context;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * <p>
 * JS Call Native context, used to create a callback JavaScript function.
 *
 * */
public abstract class JSInvokeContext<T> {

    protected WeakReference<Context> mContext;
    private T payload;
    /** The calling mini app's info (appId, ...), filled by the container that makes the context. */
    public Map<String, Object> appInfo = new HashMap<>();
    /** The container's extras for the call (e.g. licenseEnable). */
    public Map<String, Object> extras = new HashMap<>();
    /** The calling page's address, given by the container that makes the context. */
    protected String mUrl;

    public JSInvokeContext(T payload) {
        this.payload = payload;
    }

    @Nullable
    private Status status = null;

    @Nullable
    public Context getContext() {
        if (mContext == null) {
            return null;
        }
        return mContext.get();
    }

    public String getUrl() {
        return mUrl;
    }

    private static final java.util.concurrent.Executor CALL_EXECUTOR = java.util.concurrent.Executors.newCachedThreadPool();

    /** Where the call's work that must not block the calling thread runs. */
    public java.util.concurrent.Executor getExecutor() {
        return CALL_EXECUTOR;
    }

    public void success(Object data) {
        status = Status.SUCCESS;
        if (data instanceof Map) {
            Map map = (Map) data;
            map.put("status", Status.SUCCESS.statusText());
            dispatch(map);
        } else {
            Map map = new HashMap();
            map.put("status", Status.SUCCESS.statusText());
            map.put("data", data);
            dispatch(map);
        }
    }

    public void fail(Object data) {
        complete(Status.FAILED, data);
    }

    public void complete(Status status, Object data) {
        this.status = status;
        if (data instanceof Map) {
            Map map = (Map) data;
            map.put("status", status.statusText());
            dispatch(map);
        } else {
            Map map = new HashMap();
            map.put("status", status.statusText());
            map.put("data", data);
            dispatch(map);
        }
    }

    /** The same as fail: the call failed, with the reason in data. */
    public void failed(Object data) {
        fail(data);
    }

    /** The call ended in an error (an exception status), with the reason in data. */
    public void error(Object data) {
        complete(Status.EXCEPTION, data);
    }

    /** The call failed with the given status and no data. */
    public void failedWithStatus(Status status) {
        complete(status, null);
    }

    /** The call failed with the given status, with the reason in data. */
    public void failedWithStatus(Status status, Map<String, Object> data) {
        complete(status, data);
    }

    /** The call did not do what was asked (e.g. nothing to hide), with the reason in data. */
    public void warn(Object data) {
        complete(Status.FAILED, data);
    }

    /** The call ended in an error with the given status, with the reason in data. */
    public void error(Status status, Object data) {
        complete(status, data);
    }

    protected abstract void dispatch(Map<String, Object> data);
}
