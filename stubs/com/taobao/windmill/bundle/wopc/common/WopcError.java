/* Stand-in for the mini-app (windmill) open-platform SDK's errors: each has a code (its name) and a
 * message; as JSON, {"errorCode": code, "errorMsg": message}, the form the page reads. */
package com.taobao.windmill.bundle.wopc.common;

import com.alibaba.fastjson.JSONObject;

public class WopcError {

    public enum ErrorType {
        PARAM_ERROR("param error"),
        COMMON_ERROR("request failed");

        public final String errorCode;
        public final String errorMsg;

        ErrorType(String errorMsg) {
            this.errorCode = name();
            this.errorMsg = errorMsg;
        }

        public JSONObject toJson() {
            return buildError(errorCode, errorMsg);
        }
    }

    public static JSONObject buildError(String errorCode, String errorMsg) {
        JSONObject error = new JSONObject();
        error.put("errorCode", errorCode);
        error.put("errorMsg", errorMsg);
        return error;
    }
}
