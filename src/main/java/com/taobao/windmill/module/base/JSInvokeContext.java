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

    protected abstract void dispatch(Map<String, Object> data);
}
