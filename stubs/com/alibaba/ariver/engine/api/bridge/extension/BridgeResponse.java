/* Stand-in for the mini-app kernel's bridge answer: success, or an error with code and message, as
 * the JSON the app receives. */
package com.alibaba.ariver.engine.api.bridge.extension;

import com.alibaba.fastjson.JSONObject;

public class BridgeResponse {

    public static final BridgeResponse SUCCESS = new BridgeResponse();
    public static final Error UNKNOWN_ERROR = new Error(1, "unknown error");
    public static final Error INVALID_PARAM = new Error(2, "invalid parameter");
    public static final Error NOT_FOUND = new Error(3, "not found");
    public static final Error FORBIDDEN_ERROR = new Error(4, "forbidden");
    public static final Error UNAUTHORIZED_USERINFO_ERROR = new Error(2001, "unauthorized user info");

    private final JSONObject data;

    public BridgeResponse() {
        this(null);
    }

    /** A success answer carrying the given values. */
    public BridgeResponse(JSONObject data) {
        this.data = data;
    }

    public JSONObject get() {
        if (data != null) {
            return data;
        }
        JSONObject result = new JSONObject();
        result.put("success", true);
        return result;
    }

    public static Error newError(int errorCode, String errorMessage) {
        return new Error(errorCode, errorMessage);
    }

    /** A failed call: its error code and message. */
    public static class Error extends BridgeResponse {
        private final int errorCode;
        private final String errorMessage;

        public Error(int errorCode, String errorMessage) {
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        @Override
        public JSONObject get() {
            JSONObject result = new JSONObject();
            result.put("error", errorCode);
            result.put("errorMessage", errorMessage);
            return result;
        }
    }

    /** A success answer with one named value. */
    public static class NamedValue extends BridgeResponse {
        private final String name;
        private final Object value;

        public NamedValue(String name, Object value) {
            this.name = name;
            this.value = value;
        }

        @Override
        public JSONObject get() {
            JSONObject result = new JSONObject();
            result.put(name, value);
            return result;
        }
    }
}
