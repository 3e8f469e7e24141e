/*
 * Carries one JS API call: its name, params, sync and permission-check flags, and callback id,
 * plus the result and callback used to deliver async results. Subclasses fill the protected
 * fields, and the invoker reads them and checks the event with isValid before dispatching it.
 */
package com.alipay.mobile.paladin.core.jsevent;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * Description: AbsJsEvent JsEvent的抽象类 用户构造不同类型的JsEvent
 */
public abstract class AbsJsEvent {

    protected String eventName;
    protected JSONObject params;
    protected boolean isSync;
    protected boolean isIgnorePermissionCheck;
    protected String callbackId;
    protected JSONObject result;
    protected IJsEventCallback callback;

    public String getEventName() {
        return eventName;
    }

    public JSONObject getParams() {
        return params;
    }

    public boolean isSync() {
        return isSync;
    }

    public boolean isIgnorePermissionCheck() {
        return isIgnorePermissionCheck;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public JSONObject getResult() {
        return result;
    }

    public IJsEventCallback getCallback() {
        return callback;
    }

    public void setResult(JSONObject result) {
        this.result = result;
    }

    public void setCallback(IJsEventCallback callback) {
        this.callback = callback;
    }

    public void setIgnorePermissionCheck(boolean ignorePermissionCheck) {
        isIgnorePermissionCheck = ignorePermissionCheck;
    }

    /**
     * Needs a non-empty name and callback id; async events must also carry a callback, since that
     * is their only result path.
     */
    public static boolean isValid(AbsJsEvent event) {
        if (event == null) {
            return false;
        }
        return !TextUtils.isEmpty(event.eventName) && !TextUtils.isEmpty(event.getCallbackId())
                && (event.isSync() || event.getCallback() != null);
    }
}
