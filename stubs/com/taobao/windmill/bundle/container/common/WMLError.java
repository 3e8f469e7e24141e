/* Stand-in for the mini-app (windmill) container's error kinds: each has a code (its name) and a short message for the page. */
package com.taobao.windmill.bundle.container.common;

public class WMLError {

    public enum ErrorType {
        INVALID_OPERATION("invalid operation"),
        PARAM_ERROR("param error"),
        PAGE_NOT_FOUND("page not found"),
        JSON_PARSE_ERROR("json parse error"),
        APP_CONFIG_NOT_FOUND("app config not found"),
        APP_INFO_NOT_FOUND("app info not found"),
        BAD_APP_CODE("bad app code"),
        JSC_INIT_TIMEOUT("jsc init timeout");

        public final String errorCode;
        public final String errorMsg;

        ErrorType(String errorMsg) {
            this.errorCode = name();
            this.errorMsg = errorMsg;
        }
    }
}
