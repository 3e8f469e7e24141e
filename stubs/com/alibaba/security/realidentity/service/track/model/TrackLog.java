// Stand-in for the maker's real-identity SDK: one tracking record (kind, method or action, and a
// message), as the SDK's log helpers build it.
package com.alibaba.security.realidentity.service.track.model;

public class TrackLog {
    public static final String TYPE_SDK_EXCEPTION = "sdk_exception";
    public static final String TYPE_SIMPLE_SDK = "simple_sdk";

    private final String type;
    private final String method;
    private final String params;
    private final String msg;

    public TrackLog(String type, String method, String params, String msg) {
        this.type = type;
        this.method = method;
        this.params = params;
        this.msg = msg;
    }

    /** An exception thrown while an action ran: the action, its parameters and the stack trace. */
    public static TrackLog createSdkExceptionLog(String action, String params, String stackTrace) {
        return new TrackLog(TYPE_SDK_EXCEPTION, action, params, stackTrace);
    }

    /** A plain record of the SDK: where it was written (tag, method) and its message. */
    public static TrackLog createSimpleSdk(String tag, String method, String msg) {
        return new TrackLog(TYPE_SIMPLE_SDK, tag + "." + method, null, msg);
    }

    public String getType() {
        return type;
    }

    public String getMethod() {
        return method;
    }

    public String getParams() {
        return params;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "TrackLog{" + type + ", " + method + ", " + params + ", " + msg + "}";
    }
}
